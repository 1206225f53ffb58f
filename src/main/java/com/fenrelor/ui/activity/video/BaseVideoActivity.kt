/*
 * Base screen for turning a video into a GIF. It binds the layout's views and creates a
 * VideoToGifPresenter with the activity as its callback target, and the presenter then drives the
 * UI through the WallpaperPreviewView methods. Most of those callbacks pass their Int straight
 * into a View visibility or progress value, so the presenter decides what is shown. Subclasses
 * supply the duration limit and the save action, and onDestroy detaches the player before the
 * presenter is torn down.
 */
package com.fenrelor.ui.activity.video

import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.view.BottomBtnView
import com.fenrelor.view.V2GiftInfoView
import com.fenrelor.view.V2GiftSelectorTimeView
import app.presenter.VideoToGifPresenter
import app.wallpaper.callback.WallpaperPreviewView

abstract class BaseVideoActivity : BaseToolActivity(), WallpaperPreviewView {
    lateinit var playerView: StyledPlayerView
    lateinit var selectVideoTV: TextView
    private lateinit var nextTV: TextView
    lateinit var selectorTimeView: V2GiftSelectorTimeView
    lateinit var transitionInfoView: V2GiftInfoView
    lateinit var progressBar: ProgressBar
    lateinit var saveBtn: BottomBtnView

    lateinit var presenter: VideoToGifPresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_video_to_gif
    }

    override fun getPageTitle(): String {
        return getString(R.string.video_to_gif_title)
    }

    override fun initAfterViews() {
        playerView = findViewById(R.id.player_view)
        selectVideoTV = findViewById(R.id.select_video_tv)
        nextTV = findViewById(R.id.next_tv)
        selectorTimeView = findViewById(R.id.selector_time_view)
        transitionInfoView = findViewById(R.id.transition_info_view)
        progressBar = findViewById(R.id.progress_bar)
        saveBtn = findViewById(R.id.save_btn)
        // The presenter is created only after every view is bound, so any callback it makes finds
        // its lateinit target already set.
        presenter = VideoToGifPresenter(this, this, getMaxDuration())

        transitionInfoView.setMaxDuration(getMaxDuration())
        transitionInfoView.setOnConfirmClickListener(presenter)
        selectorTimeView.setPresenter(presenter)

        nextTV.setOnClickListener(this)
        selectVideoTV.setOnClickListener(this)
        saveBtn.setOnConfirmClickListener {
            saveGif()
        }
    }

    /**
     * The argument is used directly as a visibility constant, so the presenter is expected to pass
     * View.VISIBLE, INVISIBLE or GONE here and in setSize, setIndex and setMode.
     */
    override fun setRating(rating: Int) {
        selectVideoTV.visibility = rating
    }

    override fun setSize(size: Int) {
        progressBar.visibility = size
    }

    override fun setCount(count: Int) {
        progressBar.progress = count
    }

    override fun setPage(page: Int) {
        saveBtn.setRightText(page)
    }

    override fun setIndex(index: Int) {
        saveBtn.visibility = index
    }

    override fun setFavorite(favorite: Boolean) {
        saveBtn.setRightEnable(favorite)
    }

    override fun setMode(mode: Int) {
        selectorTimeView.visibility = mode
    }

    override fun showMedia(player: ExoPlayer) {
        playerView.visibility = View.VISIBLE
        playerView.player = player
    }

    override fun showPreviews(dataList: List<Bitmap>, position: Int) {
        selectorTimeView.setData(dataList, position)
    }

    /**
     * This value is read at setup for the presenter and the info view, and again on every Next
     * click, so it should return the same value each time or they will work with different limits.
     */
    abstract fun getMaxDuration(): Int

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.select_video_tv -> {
                presenter.chooseVideo()
            }
            R.id.next_tv -> {
                presenter.updateInfoView(transitionInfoView, getMaxDuration())
            }
        }
    }

    abstract fun saveGif()

    override fun onDestroy() {
        super.onDestroy()
        // The view is unhooked from the ExoPlayer before the presenter runs its own cleanup.
        playerView.player = null
        playerView.adViewGroup.removeAllViews()
        presenter.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first closes the info panel when it is shown
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (transitionInfoView.visibility == View.VISIBLE) {
                transitionInfoView.visibility = View.GONE
                // Returning here skips the superclass handling for this press, so the screen stays
                // open and only a later Back press reaches it.
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
