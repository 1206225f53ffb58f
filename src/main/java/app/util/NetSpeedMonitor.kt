/*
 * Reports the network type and estimates device-wide download and upload speed from TrafficStats
 * byte counters. Each speed getter compares the current counter and time with the values saved by
 * its own previous call, then stores the new ones. A speed is therefore an average over the gap
 * between two calls. The first call compares against zero counters and time zero, so its result is
 * close to zero.
 */
package app.util

import android.net.TrafficStats
import app.utils.file.FileUtil
import com.blankj.utilcode.util.NetworkUtils
import java.math.BigDecimal

object NetSpeedMonitor {
    private var lastUploadTime: Long = 0
    private var lastDownloadTime: Long = 0
    private var lastTxBytes = 0L //上次发送数据的总流量大小
    private var lastRxBytes = 0L
    private var uploadDelta = 0L
    private var downloadDelta = 0L
    /**
     * The number of decimal places both speeds are rounded to.
     */
    private var decimalScale = 2


    fun getNetworkType(): String {

        // Any NetworkType not listed falls to the else label.
        when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_WIFI -> {
                return "WIFI"
            }
            NetworkUtils.NetworkType.NETWORK_5G -> {
                return "5G"
            }
            NetworkUtils.NetworkType.NETWORK_4G -> {
                return "4G"
            }
            NetworkUtils.NetworkType.NETWORK_3G -> {
                return "3G"
            }
            NetworkUtils.NetworkType.NETWORK_2G -> {
                return "2G"
            }
            NetworkUtils.NetworkType.NETWORK_NO -> {
                return "无网络"
            }
            else -> {
                return "未知"
            }
        }
    }


    /**
     * 接收总的字节数
     */
    fun getTotalRxBytes(): Long {
        val totalRxBytes: Long = TrafficStats.getTotalRxBytes()
        // When the counter is unsupported, 0 is returned, so the speeds stay at 0.
        if (totalRxBytes == TrafficStats.UNSUPPORTED.toLong()) {
            return 0
        }
        val message = "接收总的字节数 = $totalRxBytes  ${FileUtil.formatSize(totalRxBytes)}"
        return totalRxBytes
    }

    /**
     * 获取总的下行速度 单位KB/s
     */
    fun getDownloadSpeed(): Float {
        val rx = getTotalRxBytes()
        val time = System.currentTimeMillis()

        downloadDelta = rx - lastRxBytes
        //毫秒转换
        val b = BigDecimal(downloadDelta / 1024.0 * 1000 / ((time - lastDownloadTime) * 1.0))
        val result = b.setScale(decimalScale, BigDecimal.ROUND_HALF_UP).toFloat()
        // The saved counter and time are updated only after the rate is computed, so the next call
        // measures from this one.
        lastRxBytes = rx
        lastDownloadTime = time
        val message = "获取总的下行速度 $result"
        return result
    }


    /**
     * 获取上传数据总的字节数
     */
    fun getTotalTxBytes(): Long {
        val totalTxBytes: Long = TrafficStats.getTotalTxBytes()
        if (totalTxBytes == TrafficStats.UNSUPPORTED.toLong()) {
            return 0
        }
        val message = "发送总的字节数 = $totalTxBytes  ${FileUtil.formatSize(totalTxBytes)}"
        return totalTxBytes
    }

    /**
     * 获取总的上行速度
     */
    fun getUploadSpeed(): Float {
        val totalTxBytes = getTotalTxBytes()
        val time = System.currentTimeMillis()
        uploadDelta = totalTxBytes - lastTxBytes

        //毫秒转换
        val b = BigDecimal(uploadDelta / 1024.0 * 1000 / ((time - lastUploadTime) * 1.0))
        val result = b.setScale(decimalScale, BigDecimal.ROUND_HALF_UP).toFloat()
        lastTxBytes = totalTxBytes
        lastUploadTime = time
        val message = "获取总的上行速度 $result"
        return result
    }
}
