/*
 * Reads battery details for display. Capacity comes from the hidden PowerProfile class through
 * reflection. Health, level, temperature and voltage come from a cached battery-changed intent,
 * which registerBatteryReceiver fetches. Those four getters only see the snapshot from the last
 * registerBatteryReceiver call. Before the first call, getHealth returns the fallback label,
 * getLevel and getVoltage return empty text, and getTemperature returns "0".
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.fenrelor.app.MainApplication

object BatteryUtil {

    /**
     * registerReceiver with a null receiver returns the current sticky intent without subscribing,
     * so this value never refreshes on its own.
     */
    private var batteryIntent: Intent? = null

    // 通过反射调用隐藏类 PowerProfile 读取
    /**
     *  获取设备的电池容量
     */
    @SuppressLint("PrivateApi")
    fun getBatteryCapacity(): String {
        // Any reflection failure, such as a missing class or method, is caught and falls through
        // to the fallback text.
        try {
            val context = MainApplication.getInstance()
            val mPowerProfile_: Any =
                Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context::class.java)
                    .newInstance(context)
            val result =
                Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile_)
            if (result != null) {
                // A result whose text is 4000.0 is parsed as a float and truncated, giving
                // 4000mAh.
                return  result.toString().toFloat().toInt().toString() + "mAh"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "未知"
    }

    /**
     * 获取电池健康程度
     */

    fun getHealth(): String {
        val health = batteryIntent?.getIntExtra(BatteryManager.EXTRA_HEALTH, 0) ?: 0
        return healthToString(health)
    }

    /**
     * Unlisted values map to the fallback label, including BATTERY_HEALTH_UNKNOWN and the 0 that
     * getHealth uses when no intent is cached.
     */
    fun healthToString(health: Int): String {
        return when (health) {
            BatteryManager.BATTERY_HEALTH_GOOD -> "良好"
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> "过热"
            BatteryManager.BATTERY_HEALTH_DEAD -> "没电"
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "过电压"
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "未知错误"
            BatteryManager.BATTERY_HEALTH_COLD -> "温度过低"
            else -> "未知"
        }
    }

    /**
     * 获取设备的电池电量
     */
    fun getLevel(): String? {
        // The raw EXTRA_LEVEL value is shown with a percent sign; EXTRA_SCALE is not consulted.
        val level = batteryIntent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        if (null != level) {
            return level.toString() + "%"
        }
        return ""
    }

    /**
     * 获取设备电池的温度
     */
    fun getTemperature(): String? {
        val temperature = batteryIntent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
        if (null != temperature) {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division drops the
            // remainder, so 365 becomes "36".
            return (temperature / 10).toString()
        }
        return "0"
    }

    fun getVoltage(): String {
        //当前电池电压
        val voltage = batteryIntent?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
        if (null != voltage) {
            return voltage.toString() + "mV"
        }
        return ""
    }

    /**
     * 读取当前的电池状态广播
     */
    fun registerBatteryReceiver() {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Takes a fresh snapshot each time it is called.
        batteryIntent = MainApplication.getInstance().registerReceiver(null, ifilter)
    }

}
