/*
 * Provides tagged debug, info and error entry points, plus default variants that use the tag
 * "AppLog-->". Every one of them goes into the private print, whose body is empty, so no call
 * produces output.
 */
package app.util

object LogUtil {
    @JvmField
    val instance = this

    fun logDebug(tag: String, msg: String?) {
        print("d", tag, msg)
    }

    fun logInfo(tag: String, msg: String?) {
        print("i", tag, msg)
    }


    fun logInfoDefault(msg: String?) {
        logInfo("AppLog-->", msg)
    }

    fun logError(tag: String, msg: String?) {
        print("e", tag, msg)
    }



    fun logErrorDefault(msg: String?) {
        logError("AppLog-->", msg)
    }

    /**
     * The first parameter receives the level letter and the second receives the caller's tag.
     */
    private fun print(tag: String, methodFileName: String, msg: String?) {
    }

}
