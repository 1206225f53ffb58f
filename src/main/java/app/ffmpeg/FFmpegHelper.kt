package app.ffmpeg

import app.ffmpeg.callback.FFmpegCompleteCallback
import app.ffmpeg.callback.FFmpegListener
import app.ffmpeg.callback.FFmpegLogCallback
import app.ffmpeg.callback.FFmpegStatisticsCallback
import app.util.LogUtil
import com.arthenica.ffmpegkit.FFmpegKit

/**
 * 构建缩放、片段提取与抽帧命令并执行的 FFmpeg 辅助工具类
 */
object FFmpegHelper {

    /**
     * 执行 FFmpeg 命令
     * @param cmd 拼接后的 FFmpeg 命令
     * @param inputDurationMs 输入视频的总时长（毫秒）
     * @param listener 执行过程中的回调监听器
     */
    fun execute(cmd: String, inputDurationMs: Long, listener: FFmpegListener?) {
        // 执行命令，传入完成回调、日志回调和统计回调
        LogUtil.instance.logInfo("FFmpeg", "转换 cmd 指令= $cmd")
        // Each run builds a new FFmpegLogCallback, and its init clears the one unsupported flag
        // that all runs share.
        FFmpegKit.executeAsync(
            cmd,
            /* 回调 */
            FFmpegCompleteCallback(listener),
            /* 日志 */
            FFmpegLogCallback(listener),
            /* 统计 */
            FFmpegStatisticsCallback(listener,inputDurationMs)
        )
    }

    /**
     * 构建缩放命令（by文件路径）
     * @param inPath 输入文件路径（绝对路径）
     * @param multiple 视频缩放比例（如 0.5 表示缩小一半）
     * @param outPath 输出文件路径
     */
    fun buildScaleCommand(inPath: String, multiple: Float, outPath: String):String {
        // Paths are inserted unquoted, so they must not contain spaces. For example, multiple 0.5
        // gives scale=iw*0.5:ih*0.5.
        return "-i $inPath " +
                "-vf scale=iw*$multiple:ih*$multiple $outPath"
    }

    /**
     * 构建片段提取命令（by时间戳）
     *
     * @param path 输入文件路径（绝对路径）
     * @param startTimeSec 提取起始时间点（秒）
     * @param durationSec 提取的持续时长（秒）
     * @param format 输出格式
     * @param outPath 输出文件路径
     * @return 拼接好的 FFmpeg 命令字符串
     */
    fun buildClipCommand(
        path: String,
        startTimeSec: Float,
        durationSec: Float,
        format: String,
        outPath: String
    ): String {
        // 格式由参数指定，-vn 不输出视频
        return "-i $path -ss $startTimeSec -t $durationSec -f $format -vn $outPath"
    }

    /**
     * 构建带缩放和帧率控制的片段提取命令
     *
     * @param path 输入文件路径（绝对路径）
     * @param startTimeSec 提取起始时间点（秒）
     * @param durationSec 提取的持续时长（秒）
     * @param frameRate 输出视频帧率（如 24）
     * @param outputWidth 输出视频宽度（像素）
     * @param outputHeight 输出视频高度（像素）
     * @param outPath 输出文件路径
     * @return 拼接好的 FFmpeg 命令字符串
     */
    fun buildResizeClipCommand(
        path: String,
        startTimeSec: Float,
        durationSec: Float,
        frameRate: Int,
        outputWidth: Int,
        outputHeight: Int,
        outPath:String
    ): String {
        // Here -ss comes after -i, so FFmpeg decodes from the start and discards output up to
        // startTimeSec. Floats render with a decimal point, so 3f becomes 3.0.
        return "-i $path -ss $startTimeSec -t $durationSec -r $frameRate -s ${outputWidth}*${outputHeight} $outPath"
    }

    /**
     * 构建视频提取帧命令
     * @param path 输入文件路径（绝对路径）
     * @param frameRate 输出视频帧率（如 24）
     * @param outPath 输出文件路径
     */
    fun buildFrameExtractCommand(path: String, frameRate: Int, outPath: String): String {
        // 使用 FFmpeg 命令抽取视频帧并输出为图片
        // -i: 输入文件路径
        // -r: 设置输出帧率
        // -f image2: 设置输出容器格式为图片
        return "-i $path -r $frameRate -f image2 $outPath"
    }

    /**
     * 构建动图背景二维码命令：把动图背景缩放到二维码宽度，再把二维码图片叠加在每一帧上，输出 gif
     * @param bgPath 动图背景路径
     * @param picPath 二维码图片路径（透明背景）
     * @param width 输出宽度（像素）
     * @param outPath 输出文件路径
     */
    fun buildGifCommand(bgPath: String, picPath: String, width: Int, outPath: String): String {
        return "-i $bgPath -i $picPath -filter_complex [0:v]scale=$width:$width[bg];[bg][1:v]overlay=0:0 $outPath"
    }

}
