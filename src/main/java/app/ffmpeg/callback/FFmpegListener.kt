package app.ffmpeg.callback

/**
 * FFmpeg 转换过程监听接口，用于获取处理状态和结果反馈
 */
interface FFmpegListener {

    /**
     * 当前转换进度（百分比）
     * @param progress 当前处理进度百分比
     */
    fun onProgress(progress: Int)

    /**
     * 转换成功完成时回调
     */
    fun onFinished()

    /**
     * 转换失败时回调
     */
    fun onFailed() {}
}
