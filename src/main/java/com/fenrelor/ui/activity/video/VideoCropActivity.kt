/*
 * Lets the user choose a crop rectangle for the selected video and passes it to FFmpegCropper,
 * using the media, time range view and progress callback of BaseFFmpegVideoActivity.
 * onMediaPrepared stores the video size and fills the size fields, so the default rectangle is the
 * full frame. The four crop properties reread the fields on each access. startTransition checks
 * them, sets the output path and starts the job, and the preview button opens that output path.
 */
package com.fenrelor.ui.activity.video

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.fenrelor.R
import com.fenrelor.ffmpeg.FFmpegCropper
import app.util.AppUtil
import app.util.ToastUtil
import com.fenrelor.databinding.ActivityVideoCropBinding
import app.utils.file.FileUtil
import app.utils.file.PathUtil

/**
 * 剪裁
 */
class VideoCropActivity : BaseFFmpegVideoActivity(R.string.video_crop_title) {

    /**
     * Attached to the base layout's containerFl on first access.
     */
    private val contentBinding by lazy {
        ActivityVideoCropBinding.inflate(layoutInflater, mBinding.containerFl, true)
    }

    /**
     * 剪切宽度
     */
    private val cropWidth: Int
        get() {
            // For a 1920 wide video with X at 100, 1820 is accepted and 1821 gives -1. An empty
            // field means the full width, which only fits when X is 0.
            val text = contentBinding.sizeWidthEt.text.toString()
            if (text.isEmpty()) {
                return if (mediaWidth + positionX <= mediaWidth) mediaWidth else -1
            }
            return if (text.toInt() + positionX <= mediaWidth) {
                text.toInt()
            } else {
                -1
            }
        }

    /**
     * 剪切高度
     */
    private val cropHeight: Int
        get() {
            // Same rule as cropWidth on the vertical axis, with -1 marking a rectangle that runs
            // past the bottom.
            val text = contentBinding.sizeHeightEt.text.toString()
            if (text.isEmpty()) {
                return if (mediaHeight + positionY <= mediaHeight) mediaHeight else -1
            }
            return if (text.toInt() + positionY <= mediaHeight) {
                text.toInt()
            } else {
                -1
            }
        }

    /**
     * 剪切的 x 坐标
     */
    private val positionX: Int
        get() {
            val text = contentBinding.positionXEt.text.toString()
            // Values outside 0..mediaWidth fall back to 0 rather than being rejected, so 2000 on a
            // 1920 wide video crops from the left edge. Y follows the same rule.
            if (!text.isBlank() && text.toInt() in 0..mediaWidth) {
                return text.toInt()
            }
            return 0
        }

    /**
     * 剪切的 y 坐标
     */
    private val positionY: Int
        get() {
            val text = contentBinding.positionYEt.text.toString()
            if (!text.isBlank() && text.toInt() in 0..mediaHeight) {
                return text.toInt()
            }
            return 0
        }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        ClickUtils.applySingleDebouncing(contentBinding.positionDefaultTv, this)
        ClickUtils.applySingleDebouncing(contentBinding.sizeDefaultTv, this)
        contentBinding.positionXEt.setText("0")
        contentBinding.positionYEt.setText("0")
    }

    /**
     * Without a selected media, the fields keep their earlier values.
     */
    override fun onMediaPrepared() {
        if (selectedMedia != null) {
            mediaWidth = selectedMedia!!.width
            mediaHeight = selectedMedia!!.height
            contentBinding.sizeWidthEt.setText(mediaWidth.toString())
            contentBinding.sizeHeightEt.setText(mediaHeight.toString())
        }
    }

    override fun startTransition() {
        // 通过裁剪区域保存裁剪后的视频
        selectedMedia?.run {
            // Width is checked before height, so only the first bad dimension is reported.
            val hintCropWidth = cropWidth
            if (hintCropWidth == -1) {
                // 宽度不合法的提示
                ToastUtil.showToast(getString(R.string.video_crop_w_hint, mediaWidth))
                return
            }
            val hintCropHeight = cropHeight
            if (hintCropHeight == -1) {
                // 高度不合法的提示
                ToastUtil.showToast(getString(R.string.video_crop_h_hint, mediaHeight))
                return
            }
            resetTransitionProgress()
            val mIsFastSpeed = contentBinding.muteCb.isChecked
            // This is false only for the full frame, for example X 0, Y 0 and 1920x1080 on a
            // 1920x1080 video.
            val isEdit = positionX > 0 || positionY > 0 || hintCropWidth < mediaWidth || hintCropHeight < mediaHeight
            AppUtil.onEventKey("videoCropBegin")
            val videoPath = AppUtil.getUploadPath(
                this@run
            )
            // The output goes to the external cache with the input's extension, or mp4 if it has
            // none. The preview button later opens this path.
            this@VideoCropActivity.videoPath = PathUtil.getExternalCachePath() + "/" + PathUtil.getAppFileName(
                FileUtil.getFileExtension(videoPath).ifEmpty { "mp4" }
            )
            val cmd = FFmpegCropper.buildCropCommand(
                videoPath, mBinding.selectorTimeView.getStartCutTime(), mBinding.selectorTimeView.getTotalCutTime(),
                hintCropWidth, hintCropHeight, positionX, positionY,
                this@VideoCropActivity.videoPath, mIsFastSpeed, isEdit
            )
            // 任务的总进度
            FFmpegCropper.execute(cmd, duration, transitionCallback)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.select_video_tv, R.id.select_video_btn -> openAlbumPicker(R.string.permission_album_video_to_crop_hint)
            // Only the fields change here; the properties read them again at the next transition.
            R.id.position_default_tv -> {
                contentBinding.positionXEt.setText("0")
                contentBinding.positionYEt.setText("0")
            }
            R.id.size_default_tv -> {
                contentBinding.sizeWidthEt.setText(mediaWidth.toString())
                contentBinding.sizeHeightEt.setText(mediaHeight.toString())
            }
            R.id.preview_btn -> onPreviewStarted()
        }
    }

    override fun onPreviewStarted() {
        VideoCropPreviewActivity.start(this@VideoCropActivity, videoPath)
    }

}
