/*
 * Answers whether the running device's API level (Build.VERSION.SDK_INT) is at least a given
 * release; FileUtil.deleteMedia uses these to pick its deletion path.
 */
package app.util

import android.os.Build

object SdkVersion {
    /**
     * 是否是安卓R 30或者更新的设备
     */
    fun isAtLeastR() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * 是否是安卓Q 29或者更新的设备
     */
    fun isAtLeastQ() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * 是否是安卓N 24或者更新的设备
     */
    fun isAtLeastN() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /**
     * 是否是安卓O 26或者更新的设备
     */
    fun isAtLeastO() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
