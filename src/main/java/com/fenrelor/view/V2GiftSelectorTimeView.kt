/*
 * Shows a horizontal strip of video thumbnails under two slider handles and turns the handles'
 * pixel positions into a cut range in milliseconds. setData fills the strip, stores the video
 * length and resets the range to the whole video. Each time either handle is released, onSliderUp
 * recomputes the start and length from both handles' current edges and, if a presenter was given,
 * asks it to seek to that range. The getters report the stored range in seconds; before setData
 * both values are zero.
 */
package com.fenrelor.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presenter.VideoToGifPresenter
import app.util.AppUtil
import app.util.LogUtil
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.fenrelor.R
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

class V2GiftSelectorTimeView : CardView, V2GiftSelectorTimeSliderView.OnSliderUpListener {
    private val thumbRecycler: RecyclerView
    private val leftSlider: V2GiftSelectorTimeSliderView
    private val rightSlider: V2GiftSelectorTimeSliderView
    /**
     * Video length in milliseconds. It stays zero until setData, so a handle released before then
     * yields a start and length of zero.
     */
    private var durationMs = 0
    private var startCutTime = 0f //裁剪起始时间位置
    private var cutDuration = 0f //裁剪时长
    private val adapter: BitmapAdapter
    private lateinit var bitmaps: List<Bitmap>
    private var presenter: VideoToGifPresenter? = null

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        cardElevation = 0f
        radius = SizeUtils.dp2px(10f).toFloat()
        inflate(context, R.layout.layout_v_2_gif_selector_time_view, this)
        thumbRecycler = findViewById(R.id.thumb_rv)
        leftSlider = findViewById(R.id.selector_time_left_iv)
        rightSlider = findViewById(R.id.selector_time_right_iv)
        thumbRecycler.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        adapter = BitmapAdapter(ArrayList())
        thumbRecycler.setAdapter(adapter)
        leftSlider.setOnSliderUpListener(this)
        rightSlider.setOnSliderUpListener(this)
    }

    private inner class BitmapAdapter(dataList: MutableList<Bitmap>) :
        BaseAdapter<Bitmap>(dataList) {

        /**
         * Ten thumbnails span the screen width less 20dp. For example, a 1080px screen at density
         * 3 gives (1080 - 60) / 10 = 102px per item, and integer division drops any remainder.
         */
        private val itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f)) / 10

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = inflateItemView(parent, R.layout.item_v_2_gift_selector_time)
            return BitmapHolder(view)
        }

        private inner class BitmapHolder(itemView: View) : BaseViewHolder(itemView) {
            private val image = itemView as ImageView

            init {
                // This cast requires the item layout to carry RecyclerView.LayoutParams. Only the
                // width is replaced, so every thumbnail gets the same fixed width.
                val params = image.layoutParams as RecyclerView.LayoutParams
                params.width = itemWidth
                image.layoutParams = params
            }

            override fun bind(position: Int) {
                image.setImageBitmap(getItems()[position])
            }
        }
    }

    fun setData(dataList: List<Bitmap>, durationMs: Int) {
        this.bitmaps = dataList
        this.durationMs = durationMs
        // the handles start at both ends: the whole video is selected
        startCutTime = 0f
        cutDuration = durationMs.toFloat()
        adapter.replaceItems(dataList)
        leftSlider.visibility = VISIBLE
        rightSlider.visibility = VISIBLE
    }

    override fun onSliderUp(slider: ImageView) {
        // milliseconds of video per pixel of view width
        val proportion =
            durationMs.toFloat() / width.toFloat()
        //以气泡的x为准，计算出开始时间
        LogUtil.logInfo(
            "V2GiftSelectorTimeView",
            "视频总的时间：$durationMs" + "毫秒" + "  view宽度：" + width + "  视频比例：" + proportion
        )
        // The start comes from the left handle's left edge, and the length spans to the right
        // handle's right edge. For example, 10000 ms over a 1000px view is 10 ms/px, so a left
        // edge at 100px and a right edge at 600px give a start of 1000 ms and a length of 5000 ms.
        startCutTime = proportion * leftSlider.left
        cutDuration = (rightSlider.right - leftSlider.left) * proportion
        LogUtil.logInfo(
            "V2GiftSelectorTimeView",
            "开始裁剪时间 ：$startCutTime 持续时间：$cutDuration"
        )
        // Only the GIF screen sets a presenter; other screens read the range through the getters.
        // Both values are truncated toward zero to whole milliseconds.
        presenter?.seekToRange(startCutTime.toInt(), cutDuration.toInt())
    }

    fun getStartCutTime(): Float {
        // The value is converted to seconds before rounding, so the 1000 ms start above comes back
        // as 1.0.
        val time = startCutTime / 1000
        return AppUtil.roundToTwoDecimals(time)
    }

    fun getTotalCutTime(): Float {
        // The length gets the same conversion, so 5000 ms becomes 5.0.
        val time = cutDuration / 1000
        return AppUtil.roundToTwoDecimals(time)
    }

    fun setPresenter(presenter: VideoToGifPresenter) {
        this.presenter = presenter
    }
}
