/*
 * Blocks the calling thread for a given time, 50 ms by default.
 */
package app.util

import android.os.SystemClock

object DelayUtil {
    fun sleep(milliseconds: Long = 50) {
        SystemClock.sleep(milliseconds)
    }
}
