/*
 * Uses BaseVideoActivity's player screen to make a GIF. Once setPath receives a result path, the
 * player is hidden and the GIF loads into its own image view. Saving logs an event and then calls
 * presenter.saveLocal.
 */
package com.fenrelor.ui.activity.video

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.fenrelor.R
import app.util.AppUtil
import app.image.glide.ImageLoadHelper

class VideoToGifActivity : BaseVideoActivity() {


    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoToGifActivity::class.java))
        }
    }


    private lateinit var mPreviewGifIV: ImageView


    /**
     * mPreviewGifIV must already be bound, which initAfterViews does right after the base setup.
     */
    override fun setPath(path: String) {
        playerView.visibility = View.INVISIBLE
        mPreviewGifIV.visibility = View.VISIBLE
        ImageLoadHelper.loadGif(path, mPreviewGifIV, 0)
    }

    override fun saveGif() {
        AppUtil.onEventKey("saveGif")
        presenter.saveLocal(this)
    }

    override fun getMaxDuration(): Int = 1


    override fun initAfterViews() {
        super.initAfterViews()
        // Bound after super.initAfterViews, so the base views exist first and setPath can use this
        // view afterwards.
        mPreviewGifIV = findViewById(R.id.preview_gif_iv)
    }
}
