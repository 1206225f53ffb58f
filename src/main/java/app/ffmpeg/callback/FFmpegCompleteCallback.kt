package app.ffmpeg.callback

import app.util.LogUtil
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
import com.arthenica.ffmpegkit.ReturnCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FFmpegCompleteCallback(private var listener: FFmpegListener?) : FFmpegSessionCompleteCallback {
    override fun apply(session: FFmpegSession?) {
        LogUtil.instance.logInfo("FFmpeg","FFmpeg CompleteCallback当前线程 " + Thread.currentThread().name)
        val succeeded = ReturnCode.isSuccess(session?.returnCode)
        LogUtil.instance.logInfo("FFmpeg","FFmpeg 处理完成回调")
        // When the log callback saw an error, nothing is posted here, because onFailed was already
        // posted from there. A nonzero return code without an error line (e.g. a cancelled run)
        // is reported as onFailed.
        if(!FFmpegLogCallback.isUnsupported()){
            // 切换到主线程通知完成
            CoroutineScope(Dispatchers.Main).launch {
                LogUtil.instance.logInfo("FFmpeg","FFmpeg 切换线程 " + Thread.currentThread().name)
                if (succeeded) listener?.onFinished() else listener?.onFailed()
            }
        }

    }
}
