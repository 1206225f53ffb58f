package app.ffmpeg.callback

import app.util.LogUtil
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FFmpegCompleteCallback(private var listener: FFmpegListener?) : FFmpegSessionCompleteCallback {
    override fun apply(session: FFmpegSession?) {
        LogUtil.instance.logInfo("FFmpeg","FFmpeg CompleteCallback当前线程 " + Thread.currentThread().name)
        session?.returnCode
        LogUtil.instance.logInfo("FFmpeg","FFmpeg 处理完成回调")
        // When the log callback saw an error, onFinished is skipped, because onFailed was already
        // posted from there.
        if(!FFmpegLogCallback.isUnsupported()){
            // 切换到主线程通知完成
            CoroutineScope(Dispatchers.Main).launch {
                LogUtil.instance.logInfo("FFmpeg","FFmpeg 切换线程 " + Thread.currentThread().name)
                listener?.onFinished()
            }
        }

    }
}
