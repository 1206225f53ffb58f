/*
 * Lets the user pick a caption strip height on the first selected image before the joined image is
 * saved. Once the preview has been laid out, the first image is scaled to the preview's width and
 * shown, and the mask starts at 20 percent of the preview height. Seek bar changes resize the mask
 * and recompute captionHeight, and the next button passes the list, mode 3 and that height to
 * ImageSaveActivity.
 */
package com.fenrelor.ui.activity.imgjoin

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import app.util.LogUtil
import app.util.AppUtil
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.view.ImgJoinView
import com.blankj.utilcode.util.ImageUtils

class CaptionActivity : BaseToolActivity(), SeekBar.OnSeekBarChangeListener {

    companion object {
        /**
         * Stores the list under the "dataList" key that initAfterViews reads back; the list needs
         * at least one item, because the preview shows the first one.
         */
        fun start(context: Context, dataList: ArrayList<LocalMedia>) {
            val intent = Intent(context, CaptionActivity::class.java)
            intent.putParcelableArrayListExtra("dataList", dataList)
            context.startActivity(intent)
        }
    }

    private lateinit var mPreviewIV: ImageView

    private lateinit var mMaskView: View

    private lateinit var mSeekBar: SeekBar

    private lateinit var mNextBtn: Button

    private lateinit var mDataList: ArrayList<LocalMedia>

    /**
     * Caption height in preview pixels, taken from the preview's measured height, so it is 0 until
     * the first layout pass has run.
     */
    private var captionHeight = 0

    override fun getPageTitle(): String {
        return AppUtil.getString2(R.string.image_join_title)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_caption
    }

    override fun initAfterViews() {

        mPreviewIV = findViewById(R.id.preview_iv)
        mMaskView = findViewById(R.id.mark_view)
        mSeekBar = findViewById(R.id.seek_bar)
        mNextBtn = findViewById(R.id.next_btn)

        mDataList = intent.getParcelableArrayListExtra("dataList")!!
        mSeekBar.setOnSeekBarChangeListener(this)

        mNextBtn.setOnClickListener(this)

        // The preview has no size until layout, so scaling and the first mask height wait for the
        // first global layout; the listener removes itself so later layouts do not reload the
        // bitmap or reset the mask.
        mPreviewIV.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mPreviewIV.viewTreeObserver.removeOnGlobalLayoutListener(this)


                val targetSize = mPreviewIV.width
                val data = mDataList[0]
                showScaledPreview(targetSize, mPreviewIV, data)


                updateMaskHeight(20)

            }
        })

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        ImageSaveActivity.start(this, mDataList, 3, captionHeight)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // 修改captionHeight
        updateMaskHeight(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.let {
            // Checked only when a drag ends: any nonzero progress enables the next button, and 0
            // disables it.
            mNextBtn.isEnabled = it.progress != 0
        }
    }

    /**
     * 根据进度更新遮罩高度
     * @param progress 进度
     */
    private fun updateMaskHeight(progress: Int) {
        // Progress is a percentage of the preview height: an 800 px preview at progress 20 gives
        // 800 / 100f * 20 = 160 px, truncated only at the end.
        captionHeight = (mPreviewIV.height / 100f * progress).toInt()
        val mask = mMaskView
        val lp = mask.layoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = captionHeight
        mask.layoutParams = lp

        LogUtil.logInfo(
            "CaptionActivity", "iv高度=" + mPreviewIV.height
                    + "  遮罩高度=" + captionHeight
        )
    }

    private fun showScaledPreview(targetWidthPx: Int, imageView: ImageView, model: LocalMedia) {
        val bitmap = ImgJoinView.decodeEntity(model)
        val (targetW, targetH) = ImgJoinView.computeFitSize(targetWidthPx, bitmap)
        val bm = ImageUtils.scale(bitmap, targetW, targetH)
        imageView.setImageBitmap(bm)
    }

}
