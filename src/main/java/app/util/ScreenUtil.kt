package app.util

import e.f.a.a.c0
import kotlin.math.pow
import kotlin.math.sqrt

object ScreenUtil {
    /**
     * 最大亮度
     */
    fun getMaxBrightness(): Int {
        // The resource is looked up by name in the android package, so its id is only known at
        // runtime.
        val resId = AppUtil.getResource().getIdentifier(
            "config_screenBrightnessSettingMaximum",
            "integer",
            "android"
        )
        return AppUtil.getResource().getInteger(resId)
    }

    /**
     * 屏幕英寸大小
     */
    fun getScreenSize(): String {
        val dm = AppUtil.getResource().displayMetrics
        // Takes the square root of the summed squares of both quotients. Sides of 3 and 4 give
        // "5.00".
        val x = (c0.e() / dm.xdpi).toDouble().pow(2.0)
        val y = (c0.d() / dm.ydpi).toDouble().pow(2.0)
        return String.format("%.2f", sqrt(x + y))
    }
}
