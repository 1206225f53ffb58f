// Callbacks of the music recognizer: recording progress and the service's answer.
package app.recognize

interface RecognizeListener {
    /** Recording progress, in milliseconds since recording began */
    fun onTick(duration: Double)

    /** The service's answer; on a failure it carries an error status */
    fun onResult(result: RecognizeResult?)
}
