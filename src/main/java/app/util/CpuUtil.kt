/*
 * Reads CPU facts for display. The core count comes from the runtime, and the maximum frequency,
 * hardware line and a thermal reading come from text files under /sys and /proc. Each file-based
 * getter returns empty text when its file cannot be read or has no match.
 */
package app.util

import android.text.TextUtils
import com.blankj.utilcode.util.FileIOUtils

object CpuUtil {

    /**
     * 获取CPU核心数
     */
    fun getCoreCount(): String {
        return Runtime.getRuntime().availableProcessors().toString()
    }

    /**
     * 获取 cpu 最大频率
     */
    fun getMaxFrequency(): String {
        val s = FileIOUtils.readFile2String("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
        return if (!TextUtils.isEmpty(s)) {
            // cpuinfo_max_freq is in kHz, so dividing by 1000000 gives GHz; 2841600 prints as
            // 2.8GHz.
            String.format("%.1f", s.toDouble() / 1000000) + "GHz"
        } else {
            ""
        }
    }

    fun getHardware(): String {
        val hardware: String = ""
        val list = FileIOUtils.readFile2List(("/proc/cpuinfo"))
        if (list != null) {
            for (s in list) {
                if (s.contains("Hardware")) {
                    // Returns the part after the first colon with its leading space, so
                    // "Hardware\t: X" gives " X".
                    return s.split(":")[1]
                }
            }
        }
        return hardware
    }

    fun getCpuTemperature(): String {
        val temp = FileIOUtils.readFile2String("/sys/class/thermal/thermal_zone9/temp")
        return if (!TextUtils.isEmpty(temp)) {
            (temp.toFloat() / 1000).toString()
        } else {
            ""
        }
    }


}
