/*
 * Produces human-readable memory and internal storage figures, formatting byte counts with
 * FileUtil.formatSize. Memory is queried fresh from ActivityManager on each call. Storage uses one
 * StatFs on the data directory, built when the object is first used.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import app.utils.file.FileUtil
import com.fenrelor.app.MainApplication

object SystemStats {
    private var activityManager: ActivityManager =
        MainApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    /**
     * StatFs reads its figures when constructed and this instance is never refreshed, so storage
     * values reflect the moment of first access.
     */
    private val statFs: StatFs = StatFs(Environment.getDataDirectory().path)

    /**
     * 可用内存
     */
    fun getAvailableMemoryText(): String {
        return FileUtil.formatSize(getMemoryInfo().availMem)
    }

    /**
     * 获取系统内存信息
     */
    fun getMemoryInfo(): ActivityManager.MemoryInfo {
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo
    }

    /**
     * 总内存
     */
    fun getTotalMemoryText(): String {
        return FileUtil.formatSize(getMemoryInfo().totalMem)
    }

    /**
     * 已使用内存
     */
    fun getUsedMemoryText(): String {
        return FileUtil.formatSize(getMemoryInfo().totalMem - getMemoryInfo().availMem)
    }

    /**
     * 可用内部存储
     */
    fun getAvailableStorageText(): String {
        return FileUtil.formatSize(statFs.blockSizeLong * statFs.availableBlocksLong)
    }

    /**
     * 总内部存储
     */
    fun getTotalStorageText(): String {
        return FileUtil.formatSize(statFs.blockSizeLong * statFs.blockCountLong)
    }

    /**
     * 已用内部存储
     */
    fun getUsedStorageText(): String {
        // Used space is total blocks minus free blocks, times the block size. For example,
        // 4096-byte blocks with 1000 total and 250 free give 3,072,000 bytes, shown as "2.9 MB".
        return FileUtil.formatSize(statFs.blockSizeLong * statFs.blockCountLong - statFs.blockSizeLong * statFs.availableBlocksLong)
    }
}
