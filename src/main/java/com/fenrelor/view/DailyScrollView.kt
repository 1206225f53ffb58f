/*
 * Shows a shareable daily card inside a scroll view: the weekday and date of construction, a
 * content block and a QR image. saveScreenShot renders the view into a bitmap as tall as the inner
 * container and writes it as a JPEG into the external cache. It then passes the file path to a
 * listener. The weekday and date are set once in init, so they are not refreshed later.
 */
package com.fenrelor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseActivity
import app.util.DateTimeUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.FileOutputStream
import java.util.Date

class DailyScrollView(context: Context, attributeSet: AttributeSet) :
    NestedScrollView(context, attributeSet) {

    private lateinit var container: RelativeLayout
    private lateinit var contentView: TextView
    private lateinit var qrView: ImageView

    init {
        inflate(context, R.layout.layout_daily_share, this)
        container = findViewById(R.id.daily_container_rl)
        val weekView = findViewById<TextView>(R.id.detail_week_tv)
        val dateView = findViewById<TextView>(R.id.detail_date_tv)
        contentView = findViewById(R.id.detail_content_tv)
        qrView = findViewById(R.id.detail_qr_iv)

        weekView.text = DateTimeUtil.getWeekdayName()
        dateView.text = DateTimeUtil.getChineseDateFormat().format(Date())
    }

    fun setQR(qrBitmap: Bitmap) {
        qrView.setImageBitmap(qrBitmap)
    }

    /**
     * Joins the entries with one blank line between them, so ["a", "b"] becomes "a\n\nb". An empty
     * list clears the text.
     */
    fun setContent(dataList: List<String>) {
        val stringBuilder = StringBuilder()
        dataList.forEachIndexed { index, content ->
            stringBuilder.append(content).apply {
                if (index != dataList.size - 1) {
                    append("\n\n")
                }
            }
        }
        contentView.text = stringBuilder.toString()
    }

    /**
     * 保存到本地
     * @param activity BaseActivity
     * @param screenShotListener ScreenShotListener?
     */
    fun saveScreenShot(activity: BaseActivity, screenShotListener: ScreenShotListener?) {
        // The work runs in the activity's coroutine scope, and the listener is called only after
        // the async block returns the path.
        activity.launch {
            val async = async {
                // The bitmap is as wide as this view and as tall as the inner container, so it
                // covers the whole card and not only the visible part. RGB_565 stores no alpha,
                // and JPEG keeps none either.
                val bitmap =
                    Bitmap.createBitmap(width, container.height, Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap)
                draw(canvas)
                val cacheFilePath =
                    PathUtil.getExternalCachePath() + "/" + PathUtil.getAppFileName("jpg")
                // The target file is made to exist before the stream opens it.
                FileUtil.createFileIfNeeded(cacheFilePath)
                // use closes the stream even if compressing throws.
                FileOutputStream(cacheFilePath).use { bos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos)
                    bos.flush()
                }
                cacheFilePath
            }
            // The file is written even when the listener is null; only the callback is skipped.
            screenShotListener?.onScreenShotSaved(async.await())
        }
    }

    interface ScreenShotListener {

        /**
         * 截长图完成回调
         * @param filePath String 保存的文件路径
         */
        fun onScreenShotSaved(filePath: String)
    }
}
