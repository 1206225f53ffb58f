package app.util

import e.f.a.a.l0

object DelayUtil {
    /**
     * Waits 50 milliseconds when no argument is passed.
     */
    fun sleep(milliseconds: Long = 50) {
        l0.c(milliseconds)
    }
}
