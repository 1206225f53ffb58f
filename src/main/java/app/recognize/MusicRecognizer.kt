// Music recognizer: records the microphone through AudioRecord and posts the clip to the recognition host.
package app.recognize

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.util.Base64
import app.recognize.log.RecognizeLogger
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Runs one recording at a time: start spawns a worker that records, wraps the audio as WAV, posts
 * it and hands the answer to the listener, with ticks and results posted to the main looper. init
 * must be called before start, and release clears the config so start then returns false.
 */
class MusicRecognizer {
    private var config: RecognizeConfig? = null
    private val handler = Handler(Looper.getMainLooper())
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Written by the caller and read by the worker; volatile so the recording loop sees stop.
     */
    @Volatile
    private var running = false
    private var worker: Thread? = null

    fun init(config: RecognizeConfig): Boolean {
        this.config = config
        return true
    }

    /** Starts one recording and recognition; false when not initialised or already running */
    fun start(): Boolean {
        val config = config ?: return false
        if (running) return false
        running = true
        worker = Thread({ recognize(config) }, "MusicRecognizer").also { it.start() }
        return true
    }

    /** Stops the recording; a recording stopped this way is not sent */
    fun stop() {
        // The worker sees running false in its loop or after recording and returns without calling
        // onResult.
        running = false
        worker = null
    }

    fun release() {
        stop()
        config = null
    }

    private fun recognize(config: RecognizeConfig) {
        val pcm = try {
            record(config)
        } catch (e: Exception) {
            RecognizeLogger.error("record failed", e)
            null
        }
        if (!running) return
        // An empty or failed recording reports status 2000; a failed or rejected request reports
        // 3000.
        val result = if (pcm == null || pcm.isEmpty()) {
            RecognizeResult.error(2000, "record failed")
        } else {
            try {
                send(config, toWav(pcm))
            } catch (e: Exception) {
                RecognizeLogger.error("recognize request failed", e)
                RecognizeResult.error(3000, e.message)
            }
        }
        // Cleared before the post, so the listener may call start again from onResult.
        running = false
        handler.post { config.listener?.onResult(result) }
    }

    private fun record(config: RecognizeConfig): ByteArray? {
        val minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        // getMinBufferSize returns a negative code on error; the fallback of SAMPLE_RATE bytes
        // holds half a second of 16-bit audio at 8000 Hz.
        val bufferSize = if (minSize > 0) minSize else SAMPLE_RATE
        val audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize
        )
        // A recorder that did not initialise, e.g. with the microphone unavailable, gives null and
        // thus status 2000.
        if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release()
            return null
        }
        val out = ByteArrayOutputStream()
        // 16-bit mono: two bytes per sample
        val total = SAMPLE_RATE * 2L * config.recordOptions.durationMs / 1000
        val buffer = ByteArray(bufferSize)
        val begin = System.currentTimeMillis()
        try {
            audioRecord.startRecording()
            while (running && out.size() < total) {
                // Reads are capped at the bytes still missing, so the recording ends at exactly
                // total bytes.
                val read = audioRecord.read(buffer, 0, minOf(buffer.size.toLong(), total - out.size()).toInt())
                // A negative count is an error code; recording stops with what was captured so
                // far.
                if (read < 0) break
                out.write(buffer, 0, read)
                val elapsed = (System.currentTimeMillis() - begin).toDouble()
                // The time is captured into a val before posting, so each tick reports its own
                // moment.
                handler.post { config.listener?.onTick(elapsed) }
                // A zero read sleeps briefly rather than spinning on the loop.
                if (read == 0) Thread.sleep(20)
            }
            audioRecord.stop()
        } finally {
            audioRecord.release()
        }
        RecognizeLogger.log("recorded ${out.size()} bytes")
        return out.toByteArray()
    }

    private fun send(config: RecognizeConfig, audio: ByteArray): RecognizeResult {
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val dataType = "audio"
        // The string to sign is these six fields joined by newlines; it is signed with HMAC-SHA1
        // under the access secret and Base64-encoded without line breaks, with the timestamp in
        // seconds.
        val toSign = listOf("POST", IDENTIFY_PATH, config.accessKey, dataType, SIGNATURE_VERSION, timestamp)
            .joinToString("\n")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(config.accessSecret.toByteArray(), "HmacSHA1"))
        val signature = Base64.encodeToString(mac.doFinal(toSign.toByteArray()), Base64.NO_WRAP)

        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("access_key", config.accessKey)
            .addFormDataPart("data_type", dataType)
            .addFormDataPart("signature_version", SIGNATURE_VERSION)
            .addFormDataPart("signature", signature)
            .addFormDataPart("timestamp", timestamp)
            .addFormDataPart("sample_bytes", audio.size.toString())
            .addFormDataPart("sample", "sample.wav", RequestBody.create(MediaType.parse("audio/wav"), audio))
            .build()
        val host = config.host
        val url = (if (host.startsWith("http")) host else "http://$host") + IDENTIFY_PATH
        val request = Request.Builder().url(url).post(body).build()
        // use closes the response; a non-2xx code or an empty body becomes status 3000, and any
        // other body is passed on as unparsed text.
        client.newCall(request).execute().use { response ->
            val text = response.body()?.string()
            RecognizeLogger.log("answer ${response.code()} $text")
            if (!response.isSuccessful || text.isNullOrEmpty()) {
                return RecognizeResult.error(3000, "http ${response.code()}")
            }
            return RecognizeResult(text)
        }
    }

    /** Wraps 16-bit mono PCM in a WAV header */
    private fun toWav(pcm: ByteArray): ByteArray {
        // Little-endian WAV header: RIFF size 36 + n, the file length minus 8; a 16-byte fmt chunk
        // with format 1 (PCM), 1 channel, 8000 Hz, byte rate 16000, block align 2 and 16 bits;
        // then the data size n.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVE".toByteArray())
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(pcm.size)
        return header.array() + pcm
    }

    companion object {
        /**
         * Used by both the recorder and the WAV header, so the two always agree.
         */
        private const val SAMPLE_RATE = 8000
        private const val IDENTIFY_PATH = "/v1/identify"
        private const val SIGNATURE_VERSION = "1"
    }
}
