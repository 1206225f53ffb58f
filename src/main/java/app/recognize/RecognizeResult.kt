// Answer of the music-recognition service: its JSON text ({"status":{"code",...},"metadata":{"music":[...]}}).
package app.recognize

import org.json.JSONObject

class RecognizeResult(val json: String) {
    companion object {
        /** An answer in the service's error form, for when the service could not be reached */
        fun error(code: Int, msg: String?): RecognizeResult {
            val status = JSONObject().put("code", code).put("msg", msg ?: "")
            return RecognizeResult(JSONObject().put("status", status).toString())
        }
    }
}
