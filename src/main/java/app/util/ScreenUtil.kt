/*
 * Reads screen facts from resources: the platform's maximum brightness setting and the physical
 * screen diagonal in inches.
 */
package app.util

import com.blankj.utilcode.util.ScreenUtils
import kotlin.math.pow
import kotlin.math.sqrt

object ScreenUtil {
    /**
     * 最大亮度
     */
    fun getMaxBrightness(): Int {
        // getIdentifier returns 0 when the platform lacks this resource, and getInteger then
        // throws.
        val resId = AppUtil.getResources2().getIdentifier(
            "config_screenBrightnessSettingMaximum",
            "integer",
            "android"
        )
        return AppUtil.getResources2().getInteger(resId)
    }

    /**
     * 屏幕英寸大小
     */
    fun getScreenSize(): String {
        val dm = AppUtil.getResources2().displayMetrics
        // Pixels divided by dots per inch give inches per side. For example, 1080/400=2.7 and
        // 2340/400=5.85, so the diagonal is sqrt(7.29+34.22), about 6.44, formatted as "6.44".
        val x = (ScreenUtils.getScreenWidth() / dm.xdpi).toDouble().pow(2.0)
        val y = (ScreenUtils.getScreenHeight() / dm.ydpi).toDouble().pow(2.0)
        return String.format("%.2f", sqrt(x + y))
    }
}
