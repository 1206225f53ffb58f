/*
 * Plays up to two videos, an original and a duplicate, each with its own ExoPlayer bound to its
 * own player view. launch passes both paths as extras, and initView starts a player only for a
 * path that is not empty. Each player hides its placeholder text and shows its view once it
 * reaches the ready state. A player is released and its field nulled both before a replacement is
 * built and in onDestroy. The lifecycle observers read the fields through lambdas, so they follow
 * these changes.
 */
package com.fenrelor.ui.activity.video

import app.media.PauseOnStopObserver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseViewModelActivity
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import com.fenrelor.databinding.ActivityVideoDuplicatePlayBinding
import app.media.hide
import app.media.show
import com.google.android.exoplayer2.analytics.AnalyticsListener

class VideoDuplicatePlayActivity : BaseViewModelActivity<ActivityVideoDuplicatePlayBinding, BaseViewModel>() {
    private var player1: ExoPlayer? = null
    private var player2: ExoPlayer? = null
    /**
     * The lambdas read player1 and player2 each time they run, not at registration. So they see
     * players created later in initView, and null after a release.
     */
    init {
        // The video pauses while the screen is stopped and plays again when it comes back.
        lifecycle.addObserver(PauseOnStopObserver { player1 })
        lifecycle.addObserver(PauseOnStopObserver { player2 })
    }

    override val navigationBarColor: Int
        get() = R.color.black_22_color

    companion object {
        /**
         * Both paths default to empty, which initView treats like a missing path, so a caller can
         * open the screen with only one video.
         */
        fun launch(context: Context, originPath: String = "", duplicatePath: String = "") {
            val starter = Intent(context, VideoDuplicatePlayActivity::class.java)
                .putExtra("originPath", originPath)
                .putExtra("newPath2", duplicatePath)
            ActivityUtils.startActivity(starter)
        }
    }

    override val statusBarColor: Int
        get() = R.color.black_22_color

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this)[BaseViewModel::class.java]
    }

    override fun createBinding(): ActivityVideoDuplicatePlayBinding {
        return ActivityVideoDuplicatePlayBinding.inflate(layoutInflater)
    }

    private fun playOriginal(path: String) {
        // Any earlier player is released first, so repeated calls leave only one player attached
        // to playerView1.
        releaseOriginalPlayer()
        player1 = ExoPlayer.Builder(this).build().also { exoPlayer ->
            binding.playerView1.player = exoPlayer
            val mediaItem = MediaItem.fromUri(path)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.addAnalyticsListener(object : AnalyticsListener {
                override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
                    super.onPlaybackStateChanged(eventTime, state)
                    // 3 为就绪状态
                    if (state == 3) {
                        // Until the ready state arrives, originalTv stays in place of playerView1,
                        // so a file that never loads keeps the text on screen.
                        binding.originalTv.hide()
                        binding.playerView1.show()
                    }
                }
            })
            exoPlayer.play()
        }
    }

    private fun playDuplicate(path: String) {
        // Follows the same flow as playOriginal, but uses player2, playerView2 and dedupTv.
        releaseDuplicatePlayer()
        player2 = ExoPlayer.Builder(this).build().also { exoPlayer ->
            binding.playerView2.player = exoPlayer
            val mediaItem = MediaItem.fromUri(path)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.addAnalyticsListener(object : AnalyticsListener {
                override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
                    super.onPlaybackStateChanged(eventTime, state)
                    // 3 为就绪状态
                    if (state == 3) {
                        binding.dedupTv.hide()
                        binding.playerView2.show()
                    }
                }
            })
            exoPlayer.play()
        }
    }

    private fun releaseOriginalPlayer() {
        // Releases the player, clears the field and detaches the view. The let makes a repeat call
        // do nothing once the field is null.
        player1?.let {
            it.release()
            player1 = null
            binding.playerView1.player = null
        }
    }

    private fun releaseDuplicatePlayer() {
        player2?.let {
            it.release()
            player2 = null
            binding.playerView2.player = null
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initImmersionBar()

        // 处理原始视频路径
        val originPath = intent.getStringExtra("originPath")
        if (!originPath.isNullOrEmpty()) {
            playOriginal(originPath)
        }

        // 处理新生成的视频路径
        val newPath2 = intent.getStringExtra("newPath2")
        if (!newPath2.isNullOrEmpty()) {
            playDuplicate(newPath2)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both players are freed when the screen is destroyed, and from then on the observer
        // lambdas see null.
        releaseOriginalPlayer()
        releaseDuplicatePlayer()
    }
}
