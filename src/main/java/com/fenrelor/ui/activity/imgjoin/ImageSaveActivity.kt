/*
 * Shows the picked images joined into one scrollable strip and saves that strip to a JPEG file.
 * The caller opens the screen through start(), which packs the media list, orientation and caption
 * height into extras. initAfterViews reads them back, then waits for the card view's first layout
 * so its measured size is known. buildImageViews then adds a single container to either the
 * horizontal or the vertical scroll view and fills it with one ImgJoinView per item. The save
 * button renders that container to a bitmap, writes it out and reports the path.
 */
package com.fenrelor.ui.activity.imgjoin

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.view.ImgJoinView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import app.util.AppUtil
import app.util.LogUtil
import app.util.ToastUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ImageSaveActivity : BaseToolActivity() {

    private lateinit var mCardView: CardView
    private lateinit var mHScrollView: HorizontalScrollView
    private lateinit var mVScrollView: NestedScrollView
    private lateinit var mSaveBtn: Button
    /**
     * Filled from the intent in initAfterViews, which runs before buildImageViews reads it.
     */
    private lateinit var mDataList: List<LocalMedia>
    /**
     * Stays null until the first layout pass has built the views, so a save tap before then does
     * nothing.
     */
    private var imageContainer: LinearLayoutCompat? = null
    /**
     * Passed unchanged to every ImgJoinView; it is 0 when the caller gives none.
     */
    private var captionHeight = 0

    //1代表垂直方向,2代表水平方向
    private var orientationFlag = 1

    companion object {
        /**
         * The extra keys must match the ones read in initAfterViews. orientationFlag 2 gives a
         * horizontal strip, and any other value gives a vertical one, because buildImageViews only
         * tests for 2.
         */
        fun start(
            context: Context, dataList: ArrayList<LocalMedia>, orientationFlag: Int,
            captionHeight: Int = 0
        ) {
            val intent = Intent(context, ImageSaveActivity::class.java).apply {
                putExtra("orientationFlag", orientationFlag)
                putParcelableArrayListExtra("dataList", dataList)
                putExtra("captionHeight", captionHeight)
            }
            context.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_image_save
    }

    override fun getPageTitle(): String {
        return AppUtil.getString2(R.string.image_join_title)
    }

    override fun initAfterViews() {
        mCardView = findViewById(R.id.card_view)
        mHScrollView = findViewById(R.id.h_scroll_view)
        mVScrollView = findViewById(R.id.v_scroll_view)
        mSaveBtn = findViewById(R.id.save_btn)
        val backBtn = findViewById<Button>(R.id.back_btn)
        orientationFlag = intent.getIntExtra("orientationFlag", 1)
        // The !! throws if the activity was opened without a "dataList" extra, as happens when
        // start() is bypassed.
        mDataList = intent.getParcelableArrayListExtra("dataList")!!
        captionHeight = intent.getIntExtra("captionHeight", 0)
        backBtn.setOnClickListener(this)
        mSaveBtn.setOnClickListener(this)
        // The card view's width and height are still 0 at this point, so building has to wait for
        // layout.
        waitForLayout()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.back_btn -> finish()
            R.id.save_btn -> {
                //保存
                imageContainer?.let {
                    // The button is disabled so a second tap cannot start an overlapping save. It
                    // is turned back on after await, whether the save worked or not.
                    mSaveBtn.isEnabled = false
                    launch {
                        val outImagePath = async {
                            // resultPath stays empty if the file cannot be created or the bitmap
                            // cannot be written, and the emptiness check below treats that as a
                            // failure.
                            var resultPath = ""
                            val realPath2 = PathUtil.getImageFilePath()
                            if (FileUtil.createFileIfNeeded(realPath2)) {
                                if (ImageUtils.save(
                                    ImageUtils.view2Bitmap(it),
                                    realPath2, Bitmap.CompressFormat.JPEG
                                )) {
                                    // Asks the media scanner to index the new file so that gallery
                                    // apps can list it.
                                    FileUtils.notifySystemToScan(realPath2)
                                    resultPath = realPath2
                                }
                            }
                            resultPath
                        }
                        val outPath = outImagePath.await()
                        mSaveBtn.isEnabled = true
                        if (outPath.isNotEmpty()) {
                            ToastUtil.showToast("${AppUtil.getString2(R.string.save_success)}$outPath")
                        } else {
                            LogUtil.logError("ImageSaveActivity", "保存失败 $outPath")
                        }
                    }
                }
            }
        }
    }

    private fun waitForLayout() {
        mCardView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so later layout passes, including the one
                // caused by adding the container, cannot build a second container.
                mCardView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                buildImageViews(mCardView.width, mCardView.height)
            }
        })
    }

    private fun buildImageViews(width: Int, height: Int) {
        imageContainer = LinearLayoutCompat(this)
        imageContainer?.let {
            // In horizontal mode the container wraps its width and fills the height, so the strip
            // grows sideways. Vertical mode swaps the two.
            if (orientationFlag == 2) {
                //水平
                it.orientation = LinearLayoutCompat.HORIZONTAL
                mHScrollView.visibility = View.VISIBLE
                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                mHScrollView.addView(it, layoutParams)
            } else {
                //垂直
                mVScrollView.visibility = View.VISIBLE
                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                it.orientation = LinearLayoutCompat.VERTICAL
                mVScrollView.addView(it, layoutParams)
            }
            // Each item gets the card's measured size, the orientation, its index and the caption
            // height. For example, 3 items in vertical mode give three views stacked in the
            // vertical scroll view.
            for (i in mDataList.indices) {
                val localMedia = mDataList[i]
                val imgJoinView = ImgJoinView(
                    this, width, height, orientationFlag,
                    i, localMedia, captionHeight
                )
                it.addView(imgJoinView)
            }

        }


    }
}
