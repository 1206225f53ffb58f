/*
 * Runs a download speed test: startTest issues a GET through HttpClient, downloadAndMeasure
 * streams the body and records about one byte-count sample per second into speedList, and
 * finishTest summarises those samples into the NetworkSpeedEntity, posts it and stores it through
 * the repository. A 20-second main-thread timeout or stopTest cancels the call, and the timeout
 * also finishes the test with the samples gathered so far. statusLiveData signals the start and
 * speedLiveData carries each sample. resultLiveData carries the outcome as a pair whose first
 * value is 1 with the entity, or 2 with null. Helpers turn a byte rate into a gauge score, a
 * number and fraction split, and a unit label for display.
 */
package com.fenrelor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fenrelor.entities.NetworkSpeedEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import app.db.repo.NetworkSpeedRepository as NetworkSpeedDao
import app.net.HttpClient
import app.util.LogUtil
import kotlin.Pair as ValuePair
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 网络速度视图模型
 *
 */
class NetworkSpeedViewModel : BaseViewModel() {

    /**
     * Wall-clock time when startTest ran; delayTime is measured from it.
     */
    var startTime = 0L
    var delayTime = 0

    val resultLiveData by lazy { MutableLiveData<ValuePair<Int, NetworkSpeedEntity?>>() }
    val speedLiveData by lazy { MutableLiveData<Long>() }
    val statusLiveData by lazy { MutableLiveData<Int>() }

    var call: Call? = null

    /**
     * Byte counts, one per window of about a second; samples are added from the OkHttp callback
     * thread and summarised by finishTest, which can run on the main thread via the timeout, so
     * both lock on the list.
     */
    val speedList by lazy { mutableListOf<Long>() }
    var entity: NetworkSpeedEntity? = null

    private val timeoutTask = Runnable {
        call?.cancel()
        finishTest()
    }


    fun stopTimeout() {
        ThreadUtils.getMainHandler().removeCallbacks(timeoutTask)
    }

    /**
     * 开始测速
     */
    fun startTest() {
        // A fresh entity and an empty sample list per run keep a restarted test from mixing in the
        // previous run's figures.
        entity = NetworkSpeedEntity()
        speedList.clear()
        startTime = System.currentTimeMillis()
        statusLiveData.postValue(1)
        // Twenty seconds after start the download is cancelled and the test finishes with whatever
        // samples exist; finishTest removes this task when the test ends first.
        ThreadUtils.getMainHandler().postDelayed(timeoutTask, 20000)
        call = HttpClient.instance.get("https://speedtest.example/functions/index/reg", object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A cancel comes from the time-out or stopTest, which have already ended the test.
                if (call.isCanceled) return
                //网络错误了
                LogUtil.logErrorDefault("下行测速响应失败，" + e.message)
                // Failure before any response: the timeout is removed and result 2 is posted with
                // no entity.
                stopTimeout()
                resultLiveData.postValue(ValuePair(2, null))
                return
            }

            override fun onResponse(call: Call, response: Response) {
                //下行速度
                downloadAndMeasure(1, response)
            }
        })
    }

    /**
     * 计算分数
     */
    fun calculateSpeedScore(speed: Long, averageAngle: Float): Float {
        var score = 0.0f

        // Integer division, e.g. 1536000 B gives 1500 KB.
        var speedKB = speed / 1024

        LogUtil.logInfoDefault("速度：" + speed + "B，" + speedKB + "KB，平均角度：" + averageAngle)

        // The first matching range wins, so boundary values such as 10240 KB fall in the lower
        // band, and rates above 204800 KB match no branch and score 0. Example: 1500 KB with
        // averageAngle 30 gives 1500 * 30 / 5120 ≈ 8.79.
        when (speedKB) {
            in 0..10240 -> {
                score += (speedKB * (averageAngle / (5 * 1024)))
            }

            in 10240..20480 -> {
                score = averageAngle + (speedKB * (averageAngle / (10 * 1024)))
            }

            in 20480..51200 -> {
                score = averageAngle * 2 + (speedKB * (averageAngle / (30 * 1024))) + 14.4f
            }

            in 51200..102400 -> {
                score = averageAngle * 3 + (speedKB * (averageAngle / (50 * 1024)))
            }

            in 102400..204800 -> {
                score = averageAngle * 4 + (speedKB * (averageAngle / (100 * 1024)))
            }
        }

        return score
    }

    /**
     * 网络类型
     */
    fun getNetworkType(): String {

        return when (NetworkUtils.getNetworkType()) {

            NetworkUtils.NetworkType.NETWORK_2G -> {
                "2G"
            }

            NetworkUtils.NetworkType.NETWORK_3G -> {
                "3G"
            }

            NetworkUtils.NetworkType.NETWORK_4G -> {
                "4G"
            }

            NetworkUtils.NetworkType.NETWORK_5G -> {
                "5G"
            }

            NetworkUtils.NetworkType.NETWORK_WIFI -> {
                "WIFI"
            }

            else -> {
                "未知"
            }
        }
    }


    /**
     * 格式化网络速度
     */
    fun formatSpeedParts(speed: Long): Array<String> {
        if (speed <= 0L) {
            return arrayOf("- ", "-")
        }
        // Keeps only the number before the space, e.g. "1.50 MB" → "1.50" → ["1", "50"]; a number
        // without a dot gets "00" as its second part.
        val size = formatByteSize(speed).split(" ")[0]

        return if (size.contains(".")) size.split(".").toTypedArray() else arrayOf(size, "00")
    }

    fun formatSpeedUnit(speed: Long): String {
        if (speed <= 0L) {
            return ""
        }
        // The second token is the unit, e.g. "MB" → "MB/s".
        return formatByteSize(speed).split(" ")[1] + "/s"
    }


    /**
     * 流量消耗（流式读取）
     */
    fun downloadAndMeasure(spend: Int, response: Response) {
        // Milliseconds from startTest until this response arrived, before any body byte is read.
        delayTime = (System.currentTimeMillis() - startTime).toInt()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            LogUtil.logInfoDefault("开始下载/上传")
        } else {
            stopTimeout()
            body?.close()
            resultLiveData.postValue(ValuePair(2, null))
            LogUtil.logErrorDefault("测速响应失败")
            return
        }
        val inputStream = body.byteStream()
        val buffer = ByteArray(2048)
        var len: Int
        var totalLen: Long = 0
        // This local window start shadows the field and is reset each time a sample is taken.
        var startTime = System.currentTimeMillis()
        try {
            while (inputStream.read(buffer).also { len = it } != -1) {
                //用时
                val currentTime = System.currentTimeMillis()
                val diff = currentTime - startTime
                // A window closes at the first read after more than one second, so each sample
                // covers slightly over a second, including the chunk that crossed the mark; bytes
                // of the last unfinished window are dropped when the stream ends.
                if (diff > 1000) {
                    totalLen += len.toLong()
                    synchronized(speedList) { speedList.add(totalLen) }
                    LogUtil.logInfoDefault("下载速度-->" + formatByteSize(totalLen) + "/s")
                    speedLiveData.postValue(totalLen)
                    totalLen = 0
                    startTime = currentTime
                } else {
                    totalLen += len.toLong()
                }
            }
        } finally {
            inputStream.close()
        }
        //下行测速
        if (spend == 1) {
            finishTest()
        } else {
            // Any spend other than 1 fills the upload fields from the same samples and posts no
            // result.
            entity?.let {
                //上行时间
                it.uploadMaxSpeed = speedList.maxOrNull() ?: 0L
                it.uploadMinSpeed = speedList.minOrNull() ?: 0L
                // average() of an empty list is NaN, which toLong() turns into 0; the same holds
                // for the download average in finishTest.
                it.uploadSpeedAverage = speedList.average().toLong()
                it.uploadDelayTime = delayTime
            }

            LogUtil.logInfoDefault("完成上传")
        }
    }

    /**
     * 完成测试
     */
    fun finishTest() {
        // Removing the timeout first keeps it from running finishTest a second time after a normal
        // finish.
        stopTimeout()
        synchronized(speedList) {
            entity?.let {
                //下行时间
                it.createTime = System.currentTimeMillis()
                it.networkType = getNetworkType()
                it.downloadMaxSpeed = speedList.maxOrNull() ?: 0L
                it.downloadMinSpeed = speedList.minOrNull() ?: 0L
                it.downloadSpeedAverage = speedList.average().toLong()
                it.downloadDelayTime = delayTime
            }
        }
        // The entity is posted even when no sample was taken; its speeds are then 0.
        resultLiveData.postValue(ValuePair(1, entity))

        //入库
        entity?.let { NetworkSpeedDao.insert(it) }


        LogUtil.logInfoDefault("完成下载")
    }


    // 测速页使用的名称
    fun defaultSpeedText() = "- -"
    /**
     * Each of these delegates unchanged to the member above.
     */
    fun stateLiveData() = statusLiveData
    fun speedLiveData() = speedLiveData
    fun resultLiveData() = resultLiveData
    fun speedToAngle(speed: Long, averageAngle: Float) = calculateSpeedScore(speed, averageAngle)
    fun splitSpeed(speed: Long) = formatSpeedParts(speed)
    fun speedUnit(speed: Long) = formatSpeedUnit(speed)

    /**
     * 停止测速：取消超时任务和下载
     */
    fun stopTest() {
        stopTimeout()
        // Unlike the timeout, this does not call finishTest, so no result is posted or stored.
        call?.cancel()
    }

    /** 字节数转成“数值 单位”，如 1572864 → "1.50 MB" */
    private fun formatByteSize(size: Long): String =
        ConvertUtils.byte2FitMemorySize(size, 2).replace(Regex("([0-9.]+)(.*)"), "$1 $2")

    companion object {}
}
