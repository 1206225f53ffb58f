/*
 * Turns FFmpeg statistics into a percentage of the input duration and posts it to the listener on
 * the main thread.
 */
package app.ffmpeg.callback

import app.util.LogUtil
import com.arthenica.ffmpegkit.Statistics
import com.arthenica.ffmpegkit.StatisticsCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FFmpegStatisticsCallback(
    private var listener: FFmpegListener?,
    private var durationMs: Long
) : StatisticsCallback {


    /**
     * Keeps durationMs nonzero, since apply divides by it.
     */
    init {
        // 如果输入的视频总时长等于 0，则设置默认时长为 2000 毫秒
        if (this.durationMs == 0L)this.durationMs = 2000
    }

    override fun apply(statistics: Statistics?) {
        LogUtil.instance.logInfo("FFmpeg"," FFmpeg 统计数据回调  ${statistics}")

        if (statistics != null) {
            // 计算进度百分比
            val progress = statistics.time * 100 / durationMs
            LogUtil.instance.logInfo("FFmpeg"," FFmpeg 解析进度  $progress")
            CoroutineScope(Dispatchers.Main).launch {
                // For example, statistics.time 1500 ms with a 3000 ms duration gives 1500*100/3000
                // = 50.
                listener?.onProgress(progress.toInt())
            }
        }
    }
}
