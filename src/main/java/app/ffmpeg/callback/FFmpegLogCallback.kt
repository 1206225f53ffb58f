/*
 * Logs each FFmpeg line. On the first error- or fatal-level line, it posts onFailed and a toast to
 * the main thread. It also raises a flag shared by all instances, which FFmpegCompleteCallback
 * reads to skip its own completion report. Creating a new callback resets that flag, so the flag
 * reflects whichever callback was built last.
 */
package app.ffmpeg.callback

import app.util.LogUtil
import app.util.ToastUtil
import com.fenrelor.R
import com.arthenica.ffmpegkit.Level
import com.arthenica.ffmpegkit.Log
import com.arthenica.ffmpegkit.LogCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FFmpegLogCallback(private var listener: FFmpegListener?) : LogCallback {

    @Volatile
    private var failureReported: Boolean = false

    companion object{
        /**
         * Lives in the companion object, so it outlives a single run and every instance reads and
         * writes the same value.
         */
        private var unsupported:Boolean=false

        fun isUnsupported(): Boolean{
            return unsupported
        }
    }

    init {
        // 每次新建回调时重置不支持标记
        unsupported = false
    }

    override fun apply(log: Log?) {
        // 输出所有日志信息
        if (log?.level == Level.AV_LOG_ERROR || log?.level == Level.AV_LOG_FATAL) {
            LogUtil.instance.logError("VideoToGifActivity","FFmpeg 日志回调  ${log}")
        } else{
            LogUtil.instance.logInfo("VideoToGifActivity","FFmpeg 日志回调  ${log}")
        }

        // AV_LOG_ERROR and AV_LOG_FATAL both mark a failure; onFailed and the toast are posted
        // once per callback.
        if (log?.level == Level.AV_LOG_ERROR || log?.level == Level.AV_LOG_FATAL) {
            // 检测是否出现不支持的格式错误
            unsupported = true
            if (failureReported) return
            failureReported = true
            CoroutineScope(Dispatchers.Main).launch {
                listener?.onFailed()
                ToastUtil.showResToast(R.string.format_convert_no_support)
            }
        }

    }
}
