/*
 * Plays one video URL passed in the launch intent, in an ExoPlayer bound to a drag-closable player
 * view. start puts the URL into the intent, and initAfterViews binds the view before super,
 * because the base class uses it as the drag view, then calls playUrl. playUrl releases any
 * earlier player before building a new one, and onDestroy releases the last one. The lifecycle
 * observer reads the player through a lambda, so it always sees the current instance.
 * currentImageView is always null, so the base drag check never holds back a close.
 */
package com.fenrelor.ui.activity.common

import app.media.PauseOnStopObserver
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.fenrelor.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

/** 视频预览页面 */

class VideoPreviewActivity : PreviewActivity() {
    private lateinit var mPlayerView: StyledPlayerView
    private var player: ExoPlayer? = null
    init {
        // The video pauses while the screen is stopped and plays again when it comes back.
        lifecycle.addObserver(PauseOnStopObserver { player })
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_video_preview
    }

    override fun getDragView(): View {
        return mPlayerView
    }

    override fun initAfterViews() {


        mPlayerView =
            findViewById(R.id.player_view)
        super.initAfterViews()
        // Reads the same "imgUrlList" key that start writes a single string under; if the extra is
        // missing, nothing plays.
        val videoUrl = intent.getStringExtra("imgUrlList")
        if (videoUrl != null) {
            playUrl(videoUrl)
        }
    }

    fun playUrl(url: String) {
        // Releasing first leaves at most one player alive when playUrl is called again.
        releasePlayer()
        player =
            ExoPlayer.Builder(this).build()
        mPlayerView.player = player
        val mediaItem = MediaItem.fromUri(url)
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.play()
    }

    /**
     * Does nothing when no player exists, so the call from onDestroy after an earlier release has
     * no effect.
     */
    private fun releasePlayer() {
        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
            mPlayerView.player = null
            // Clears any views left in the player view's ad overlay group.
            mPlayerView.adViewGroup.removeAllViews()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    override val currentImageView: SubsamplingScaleImageView?
        get() = null

    companion object {
        fun start(
            context: Context,
            videoUrl: String
        ) {
            val startIntent =
                Intent(
                    context,
                    VideoPreviewActivity::class.java
                )
            startIntent.putExtra("imgUrlList", videoUrl)
            context.startActivity(startIntent)
        }
    }
}
