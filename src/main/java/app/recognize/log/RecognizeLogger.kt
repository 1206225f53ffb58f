// Log switch of the music recognizer.
package app.recognize.log

import android.util.Log

object RecognizeLogger {
    /**
     * Off by default, so log and error write nothing until setEnabled(true); both log under the
     * tag MusicRecognizer.
     */
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun log(message: String) {
        if (enabled) Log.i("MusicRecognizer", message)
    }

    fun error(message: String, e: Throwable? = null) {
        if (enabled) Log.e("MusicRecognizer", message, e)
    }
}
