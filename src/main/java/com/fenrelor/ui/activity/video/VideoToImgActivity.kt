/*
 * Lets the user pick one video, plays it muted, then uses FFmpeg to extract its frames at a chosen
 * fps into a frame directory before opening VideoToImgSelectorSaveActivity. Control flows from the
 * select label through storage permission to the picture selector. selectorListener then stores
 * the duration and path, reveals the info view and starts the player. The info view's onTransition
 * launches FFmpegHelper.execute with this activity as its listener, so onProgress and onFinished
 * update the progress bar and bottom button. duration and videoPath are the state shared between
 * the pick and the extraction, and onDestroy deletes the frame files and releases the player.
 */
package com.fenrelor.ui.activity.video

import app.media.PauseOnStopObserver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.view.BottomBtnView
import com.fenrelor.view.V2ImgInfoView
import com.blankj.utilcode.util.FileUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.ffmpeg.FFmpegHelper
import app.ffmpeg.callback.FFmpegListener
import app.listener.AlbumSelectListener
import app.picture.select.PictureSelectHelper
import app.util.AppUtil
import app.utils.file.PathUtil

class VideoToImgActivity : BaseToolActivity(), V2ImgInfoView.OnTransitionClickListener, FFmpegListener {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoToImgActivity::class.java))
        }
    }

    private lateinit var mPlayerView: StyledPlayerView
    private lateinit var mSelectorVideoTV: TextView
    private lateinit var mImgInfoView: V2ImgInfoView
    private lateinit var mTransitionRLayout: RelativeLayout
    private lateinit var mProgressBar: ProgressBar
    private lateinit var mSelectorImgBtn: BottomBtnView

    private var player: ExoPlayer? = null
    /**
     * The observer gets a lambda, not a value, so each lifecycle event sees the current player:
     * null before a pick, and null again after onDestroy.
     */
    init {
        // The video pauses while the screen is stopped and plays again when it comes back.
        lifecycle.addObserver(PauseOnStopObserver { player })
    }


    /**
     * Set from the picked media and passed to FFmpegHelper.execute alongside the command; stays 0
     * until a video is chosen.
     */
    private var duration = 0L

    /**
     * Filled by selectorListener and read by onTransition to build the extraction command.
     */
    private var videoPath = ""


    override fun onProgress(progress: Int) {
        // The value is written as it arrives, and onFinished later sets it to 100.
        mProgressBar.progress = progress

    }

    override fun onTransition(v: View?, fps: Int) {
        AppUtil.onEventKey("video2ImgBegin")
        mImgInfoView.visibility = View.GONE
        mTransitionRLayout.visibility = View.VISIBLE
        // The button stays disabled with a working label while extraction runs, until onFinished
        // restores its text and enabled state.
        mSelectorImgBtn.setRightEnable(false)
        mSelectorImgBtn.setRightText(R.string.v_2_gif_start_transitioning)
        // The command combines the picked path, the fps from the info view and the output pattern
        // from PathUtil; this activity receives the progress and finish callbacks.
        FFmpegHelper.execute(
            FFmpegHelper.buildFrameExtractCommand(
                videoPath,
                fps,
                PathUtil.prepareVideoFramesPattern()
            ),
            duration,
            this
        )

    }

    override fun onFinished() {
        mSelectorImgBtn.setRightEnable(true)
        mSelectorImgBtn.setRightText(R.string.v_2_img_selector_img)
        // Opens the save screen automatically once extraction ends; the confirm button in
        // initAfterViews opens the same screen.
        VideoToImgSelectorSaveActivity.start(this)
        mProgressBar.progress = 100
    }

    fun preparePlayer(url: String) {
        // A fresh player is built and attached to the view on each call.
        player = ExoPlayer.Builder(this).build()
        mPlayerView.player = player
        // load the selected video into the player
        player?.setMediaItem(MediaItem.fromUri(url))
        // Volume 0 keeps the preview silent.
        player?.setVolume(0f)
        player?.prepare()
        player?.play()
    }


    override fun getLayoutId() = R.layout.activity_video_to_img

    override fun getPageTitle(): String = AppUtil.getString(R.string.edit)

    override fun initAfterViews() {
        mPlayerView = findViewById(R.id.player_view)
        mSelectorVideoTV = findViewById(R.id.select_video_tv)
        mImgInfoView = findViewById(R.id.img_info_view)
        mTransitionRLayout = findViewById(R.id.transition_rl)
        mProgressBar = findViewById(R.id.progress_bar)
        mSelectorImgBtn = findViewById(R.id.select_img_btn)
        mSelectorVideoTV.setOnClickListener(this)
        mImgInfoView.setOnTransitionClickListener(this)
        // The confirm click opens the same screen that onFinished opens.
        mSelectorImgBtn.setOnConfirmClickListener {
            VideoToImgSelectorSaveActivity.start(this)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.select_video_tv -> {
                PermissionHelper.requestStorageWrite(this, object : PermissionListener {
                    override fun onSuccess() {
                        // Asks for a single video with the camera option turned off.
                        PictureSelectHelper.openPictureSelector(
                            this@VideoToImgActivity,
                            selectorListener,
                            com.luck.picture.lib.config.PictureMimeType.ofVideo(),
                            1,
                            enableCamera = false
                        )
                    }
                })

            }
        }
    }

    private val selectorListener = object : AlbumSelectListener() {
        override fun onMediaResult(media: LocalMedia?) {
            super.onMediaResult(media)
            // A null result leaves the screen unchanged.
            if (media != null) {
                duration = media.duration
                videoPath = AppUtil.getUploadPath(media)
                // Reveals the fps controls and the player while hiding the select label, so a pick
                // can be made only while that label is visible.
                mImgInfoView.visibility = View.VISIBLE
                mPlayerView.visibility = View.VISIBLE
                mSelectorVideoTV.visibility = View.GONE
                preparePlayer(videoPath)


            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clean up the extracted frames
        FileUtils.deleteAllInDir(PathUtil.getVideoFramesDir())
        // Released and then set to null so the lifecycle observer no longer reaches the released
        // player.
        player?.release()
        player = null
    }

}
