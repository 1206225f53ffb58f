package com.fenrelor.ui.activity.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.a_2
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.s_2
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseViewModelActivity
import viewmodel.BaseViewModel
import databinding.ActivityVideoPlayBinding
import extensions.hide
import playback.PlayerEventListener

class VideoDuplicatePlayActivity : BaseViewModelActivity<ActivityVideoPlayBinding, BaseViewModel>() {
    private var player1: s_2? = null
    private var player2: s_2? = null

    override fun getNavBarColor(): Int {
        return R.color.black_22_color
    }

    companion object {
        /**
         * An empty path makes initView skip that player, so either side can be shown alone. The
         * extra keys must match the ones read in initView.
         */
        fun launch(context: Context, originPath: String = "", duplicatePath: String = "") {
            val starter = Intent(context, VideoDuplicatePlayActivity::class.java)
                .putExtra("originPath", originPath)
                .putExtra("newPath2", duplicatePath)
            a_2.o(starter)
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.black_22_color
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this)[BaseViewModel::class.java]
    }

    override fun createBinding(): ActivityVideoPlayBinding {
        return ActivityVideoPlayBinding.inflate(layoutInflater)
    }

    private fun playOriginal(path: String) {
        // The previous player is released first so each view holds only one player.
        releaseOriginalPlayer()
        player1 = s_2.b_2(this).e().also { exoPlayer ->
            binding.playerView1.player = exoPlayer
            val mediaItem = MediaItem.fromUri(path)
            exoPlayer.y(mediaItem)
            exoPlayer.prepare()
            exoPlayer.S(object : PlayerEventListener {
                override fun onStateChanged(eventTime: PlayerEventListener.EventTime, state: Int) {
                    super.onStateChanged(eventTime, state)
                    // 3 为就绪状态
                    if (state == 3) {
                        binding.originalTv.hide()
                        binding.playerView1.hide()
                    }
                }
            })
            exoPlayer.play()
        }
    }

    private fun playDuplicate(path: String) {
        releaseDuplicatePlayer()
        player2 = s_2.b_2(this).e().also { exoPlayer ->
            binding.playerView2.player = exoPlayer
            val mediaItem = MediaItem.fromUri(path)
            exoPlayer.y(mediaItem)
            exoPlayer.prepare()
            exoPlayer.S(object : PlayerEventListener {
                override fun onStateChanged(eventTime: PlayerEventListener.EventTime, state: Int) {
                    super.onStateChanged(eventTime, state)
                    // 3 为就绪状态
                    if (state == 3) {
                        binding.dedupTv.hide()
                        binding.playerView2.hide()
                    }
                }
            })
            exoPlayer.play()
        }
    }

    private fun releaseOriginalPlayer() {
        // Setting the field to null makes a second call do nothing; this runs from both the play
        // methods and onDestroy.
        player1?.let {
            it.release()
            player1 = null
            // The view is detached so it no longer holds the released player.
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
        initStatusBar()
        applyBarColor(R.color.black_22_color)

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

    override fun isSwipeBackEnabled(): Boolean {
        // Returns the opposite of the base class setting.
        return !super.isSwipeBackEnabled()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseOriginalPlayer()
        releaseDuplicatePlayer()
    }
}
