/*
 * Owns the native audio output and the frame channel for the emulator page. A lazily built
 * streaming AudioTrack of stereo 16-bit PCM is started by play2, fed one left/right frame per
 * writeSamples call, and stopped, flushed and released by release2. JsBridge is the object that
 * page scripts call: audio samples go straight to writeSamples, and frame strings are posted to
 * videoLiveData for the UI.
 */
package com.fenrelor.ui.viewmodel

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.webkit.JavascriptInterface
import androidx.lifecycle.MutableLiveData
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import app.util.LogUtil

class NesViewModel : BaseViewModel() {

    /**
     * Computed once on first use and reused as the track's buffer size, so both use the same rate
     * and format.
     */
    private val minBufferSize by lazy {
        AudioTrack.getMinBufferSize(
            41000,
            AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT
        )
    }

    /**
     * Built on first access by whichever of play2, writeSamples or release2 runs first.
     */
    private val audioTrack by lazy {
        AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(41000)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                    .build()
            )
            .setTransferMode(AudioTrack.MODE_STREAM)
            .setBufferSizeInBytes(minBufferSize)
            .build()
    }

    private val sampleList by lazy {
        ArrayList<Short>()
    }

    val videoLiveData by lazy {
        MutableLiveData<String>()
    }

    companion object {}

    fun play2() {
        audioTrack.play()
    }

    fun release2() {
        try {
            stopAndFlush()
            audioTrack.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopAndFlush() {
        // Only a playing track is stopped and flushed; a paused or stopped one goes straight to
        // release.
        if (audioTrack.playState == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.stop()
            audioTrack.flush()
        }

    }

    /**
     * 把左右声道的浮点样本乘以32767，转为16位PCM后写入AudioTrack。
     */
    fun writeSamples(leftSamplePCM: Float, rightSamplePCM: Float) {
        // E.g. left 0.5 gives 16383 (16383.5 truncated) and right -1.0 gives -32767; left comes
        // first, as stereo interleaving requires.
        val buffer =
            shortArrayOf((leftSamplePCM * 32767).toInt().toShort(),(rightSamplePCM * 32767).toInt().toShort())
        // Writes one stereo frame of two shorts; in stream mode this call blocks until the track
        // has room.
        audioTrack.write(buffer, 0, 2)
    }


    class JsBridge(
        private val model: NesViewModel
    ) {


        /**
         * 注意，@JavascriptInterface 都是在子线程执行，
         * 不可直接执行ui性操作，要在主线程执行，否则报错
         *
         * 传来的音频数据，包括左右声道
         */
        @JavascriptInterface
        fun nesAudio(leftData: Float, rightData: Float) {

            // Catches failures so that an exception never propagates back into the page's script
            // call.
            try {
                LogUtil.logInfoDefault("接受js音频数据")
                model.writeSamples(leftData, rightData)
            } catch (e: Exception) {
                LogUtil.logErrorDefault("格式转换错误-->${e.message}")
            }
        }

        /**
         * 传来的视频数据
         */
        @JavascriptInterface
        fun nesVideo(video: String) {
            // postValue hands the string to the main thread; if several arrive before it runs,
            // only the latest reaches the observer.
            LogUtil.logInfoDefault("接受js视频数据")
            //push到ui层显示
            model.videoLiveData.postValue(video)
        }
    }
}
