/*
 * Base screen for FFmpeg conversions of one picked image or video. Subclasses supply the
 * conversion through startTransition and react through onMediaPrepared and onPreviewStarted.
 * albumCallback stores the pick and its size, then shows it either in an ExoPlayer view or an
 * image view. For videos it also fills a time-range selector with thumbnails from the view model.
 * Conversion events come back through transitionCallback, which updates the button text and
 * re-enables the buttons that resetTransitionProgress disabled. videoPath names the output file,
 * which is deleted before each new run and on destroy, alongside releasing the player and
 * cancelling all FFmpegCropper work.
 */
package com.fenrelor.ui.activity.video

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.app.MainApplication
import com.fenrelor.ffmpeg.FFmpegCropper
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.viewmodel.FFmpegVideoViewModel
import app.util.AppUtil
import app.util.LogUtil
import app.media.hide
import app.media.show
import app.listener.AlbumSelectListener
import app.utils.file.FileUtil
import app.image.glide.ImageLoadHelper
import app.picture.select.PictureSelectHelper
import com.fenrelor.databinding.ActivityFfmpegVideoBinding
import app.ffmpeg.callback.FFmpegListener
import kotlinx.coroutines.launch

/**
 * 功能: FFmpeg 视频转换基类
 */
abstract class BaseFFmpegVideoActivity(@StringRes titleResId: Int) :
    BaseToolTitleActivity<ActivityFfmpegVideoBinding, FFmpegVideoViewModel>(titleResId), View.OnClickListener {

    var mediaWidth: Int = 0
    var mediaHeight: Int = 0
    /**
     * The most recent pick, also compared by identity to drop thumbnail results that belong to an
     * earlier pick.
     */
    var selectedMedia: LocalMedia? = null
    /**
     * True when the picked item's mime type contains video; it selects between player preview and
     * image preview.
     */
    var isPlayerMode = false
    private var player: ExoPlayer? = null
    /**
     * Conversion output path, where empty means there is no output to delete.
     */
    var videoPath: String = ""

    override fun createViewModel(): FFmpegVideoViewModel {
        return ViewModelProvider(this)[FFmpegVideoViewModel::class.java]
    }

    /**
     * Registers the debounced click listener on the four action views.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ClickUtils.applySingleDebouncing(mBinding.selectVideoTv, this)
        ClickUtils.applySingleDebouncing(mBinding.transitionBtn, this)
        ClickUtils.applySingleDebouncing(mBinding.saveBtn, this)
        ClickUtils.applySingleDebouncing(mBinding.previewBtn, this)
    }

    abstract fun onMediaPrepared()

    /**
     * 启动播放预览
     */
    private fun preparePlayer(videoPath: String) {
        LogUtil.logInfoDefault("播放地址：$videoPath")
        releasePlayer()
        player = ExoPlayer.Builder(this).build()
        mBinding.playerView.player = player
        val mediaItem = MediaItem.fromUri(videoPath)
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.playWhenReady = true
        player?.play()
    }

    override fun createBinding(): ActivityFfmpegVideoBinding {
        return ActivityFfmpegVideoBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.transition_btn -> {
                // With the default isEmptyAllowed of true, a selected range of 0f total cut time
                // makes the click do nothing. Subclasses returning false skip this check.
                if (mBinding.selectorTimeView.getTotalCutTime() == 0f && isEmptyAllowed()) {
                    return
                }
                // The previous output is deleted before a new run, so only the latest result stays
                // on disk.
                if (videoPath.isNotEmpty()) {
                    FileUtils.delete(videoPath)
                }
                startTransition()
            }
        }
    }

    abstract fun onPreviewStarted()

    /**
     * Stops playback, releases the player and detaches it from the view. Repeated calls do nothing
     * once player is null.
     */
    private fun releasePlayer() {
        player?.let {
            it.playWhenReady = false
            it.release()
            player = null
            mBinding.playerView.player = null
        }
    }

    /**
     * Releases the player, cancels every FFmpegCropper job, then deletes the output file.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        FFmpegCropper.cancelAll()
        if (videoPath.isNotEmpty()) {
            FileUtils.delete(videoPath)
        }
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    abstract fun startTransition()

    /**
     * Opens the album for one item with no multi-select and no crop, delivering the result to
     * albumCallback.
     */
    fun openAlbumPicker(requestCode: Int) {
        PictureSelectHelper.checkPrivacyThenSelect(this, requestCode, albumCallback, maxSelectNum = 1, multiSelect = false, enableCrop = false)
    }

    /**
     * Controls both the zero-length guard in onClick and whether thumbnails and the selector are
     * shown for videos.
     */
    open fun isEmptyAllowed(): Boolean {
        return true
    }

    val albumCallback = object : AlbumSelectListener() {
        override fun onMediaResult(media: LocalMedia?) {
            super.onMediaResult(media)
            media ?: return
            // Videos keep the width and height reported by LocalMedia. Images are measured from
            // their real path with ImageUtils.getSize, whose two elements are written back as
            // width and height.
            isPlayerMode = PictureMimeType.isHasVideo(media.mimeType)
            val mediaSize = if (isPlayerMode) {
                intArrayOf(media.width, media.height)
            } else {
                ImageUtils.getSize(
                    media.realPath
                )
            }
            media.width = mediaSize[0]
            media.height = mediaSize[1]
            selectedMedia = media
            // Called once size and selectedMedia are set, before the preview views are switched.
            onMediaPrepared()
            mBinding.selectVideoTv.hide()
            mBinding.playerFl.show()
            val availablePath = AppUtil.getUploadPath(media)
            // Image branch: any playing video is paused and the player is hidden before the image
            // loads without a placeholder.
            if (!isPlayerMode) {
                player?.pause()
                mBinding.playerView.hide()
                mBinding.imageView.show()
                mBinding.containerFl.show()
                mBinding.bottomLl.show()
                ImageLoadHelper.loadImageNoPlaceholder(availablePath, mBinding.imageView)
            } else {
                preparePlayer(availablePath)
                mBinding.playerView.show()
                mBinding.imageView.hide()
                // Runs in the activity's lifecycle scope. If no URI can be resolved, it returns
                // before showing the container and bottom bar.
                lifecycleScope.launch {
                    val availableUri = FileUtil.getFileUri(availablePath) ?: return@launch
                    if (isEmptyAllowed()) {
                        val mediaList = mViewModel.getAverageThumbnails(
                            this@BaseFFmpegVideoActivity, availableUri
                        )
                        // Pick video A, then pick B before A's thumbnails arrive: A's coroutine
                        // returns here, so only B's thumbnails reach the selector.
                        if (selectedMedia !== media) return@launch
                        if (mediaList.isNotEmpty()) {
                            // The Long duration is truncated with toInt, and an empty thumbnail
                            // list leaves the selector's previous data in place.
                            mBinding.selectorTimeView.setData(mediaList, media.duration.toInt())
                        }
                        mBinding.selectorTimeView.show()
                    }
                    mBinding.containerFl.show()
                    mBinding.bottomLl.show()
                }
            }
        }
    }

    /**
     * Progress writes the percentage into the button label. Finishing shows the preview button,
     * re-enables both buttons and calls onPreviewStarted. Failure only re-enables the buttons.
     */
    val transitionCallback = object : FFmpegListener {
        override fun onFinished() {
            mBinding.previewBtn.show()
            // Both buttons are re-enabled once the transition reports finish.
            // resetTransitionProgress is what disables them.
            resetTransitionButton()
            onPreviewStarted()
        }

        override fun onFailed() {
            super.onFailed()
            resetTransitionButton()
        }

        override fun onProgress(progress: Int) {
            // A progress of 42 is formatted into the label as "42%".
            mBinding.transitionBtn.text = getString(R.string.v_2_gif_start_transitioning_2, "$progress%")
        }

    }

    /**
     * 重置转换进度
     */
    fun resetTransitionProgress() {
        mBinding.transitionBtn.isEnabled = false
        mBinding.saveBtn.isEnabled = false
        mBinding.transitionBtn.text = getString(R.string.v_2_gif_start_transitioning_2, "0%")
        mBinding.progressBar.progress = 0
        mBinding.progressTv.text = "0%"
    }

    /**
     * Restores both buttons and the plain transition label after a run ends.
     */
    fun resetTransitionButton() {
        mBinding.transitionBtn.isEnabled = true
        mBinding.saveBtn.isEnabled = true
        mBinding.transitionBtn.setText(R.string.v_2_gif_transition)
    }

    companion object {}

}
