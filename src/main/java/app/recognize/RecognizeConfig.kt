// Settings of the music recognizer: service host and keys, recording options, listener.
package app.recognize

import android.app.Activity

class RecognizeConfig {
    var host: String = ""
    var accessKey: String = ""
    var accessSecret: String = ""
    val recordOptions = RecordOptions()
    var listener: RecognizeListener? = null
    var activity: Activity? = null

    class RecordOptions {
        /** Length of the recording sent to the service */
        var durationMs: Int = 10000
        var recordType: Int = 1
        /** Fingerprints are made by the service from the sent audio */
        var enableFingerprint: Boolean = false
    }
}
