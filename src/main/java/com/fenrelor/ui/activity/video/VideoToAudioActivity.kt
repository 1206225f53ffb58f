package com.fenrelor.ui.activity.video

import android.content.Context
import android.content.Intent

class VideoToAudioActivity : BaseVideoActivity() {

    override fun saveGif() {
        // In this screen the inherited save action opens the converted audio in the preview screen.
        presenter.openAudioPreview()
    }

    override fun getMaxDuration() = 2
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoToAudioActivity::class.java))
        }
    }
}
