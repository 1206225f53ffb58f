/*
 * Measures ambient noise: startRecording sets up a MediaRecorder on the microphone and starts it.
 * startSampling then schedules a single-thread task that every 500 ms turns the recorder's peak
 * amplitude into a decibel figure and posts it as text. stopRecording stops and releases the
 * recorder and shuts the executor down, and it is also the cleanup path when startup throws.
 */
package com.fenrelor.ui.viewmodel

import android.content.Context
import android.media.MediaRecorder
import androidx.lifecycle.MutableLiveData
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import app.util.LogUtil
import app.utils.file.PathUtil
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.log10

/**
 * 噪音检测视图模型
 *
 */
class NoiseDetectViewModel : BaseViewModel() {

    private var executor: ScheduledThreadPoolExecutor? = null

    /**
     * Set only after start() succeeds, so stopRecording calls stop() only on a running recorder.
     */
    private var recording = false

    private var recorder: MediaRecorder? = null

    val amplitudeLiveData by lazy { MutableLiveData<String>() }

    /**
     * 关闭执行器
     */
    fun stopExecutor() {
        executor?.shutdown()
        executor = null
    }

    /**
     * 开始定时采样
     */
    fun startSampling() {

        // A task is scheduled only when no live executor exists, so repeated calls do not stack
        // sampling tasks.
        if (executor == null || executor!!.isShutdown) {

            executor = ScheduledThreadPoolExecutor(1)

            executor!!.scheduleWithFixedDelay({
                recorder?.let {
                    // 分贝值
                    val ratio = it.maxAmplitude.toDouble()
                    // maxAmplitude is the peak since the previous read, e.g. 1000 gives 20 *
                    // log10(1000) = 60; 0 gives negative infinity, which Math.round turns into
                    // Long.MIN_VALUE, posted as "0".
                    val db = 20 * log10(abs(ratio))
                    amplitudeLiveData.postValue(if (Math.round(db) == Long.MIN_VALUE) "0" else Math.round(db).toString())
                }
            }, 0, 500, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * 开始录音
     */
    fun startRecording(context: Context) {
        try {
            recorder = MediaRecorder()
            //指定音源 MediaRecorder.AudioSource.MIC-->mic（麦克风）
            recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            //指定音频输出格式为 THREE_GPP 即 .3gp 格式
            recorder?.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            //指定音频编码为 AMR_NB 即 .amr
            recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            recorder?.setOutputFile(PathUtil.getExternalFilesPath() + "/noise.mp3")
            recorder?.prepare()

            recorder?.start()
            recording = true
            startSampling()
        } catch (e: Exception) {
            LogUtil.logErrorDefault("录音启动失败：" + e.message)
            // When prepare or start throws, recording is still false, so stopRecording skips
            // stop() and only resets and releases.
            stopRecording()
        }
    }

    /**
     * 结束录音
     */
    fun stopRecording() {
        if (recording) {
            recorder?.stop()
        }
        recorder?.reset()
        recorder?.release()
        recorder = null
        recording = false
        stopExecutor()
    }
}
