// Builds the crop and watermark commands of the video crop/watermark screens and runs them through app.ffmpeg.FFmpegHelper.
package com.fenrelor.ffmpeg

import app.ffmpeg.FFmpegHelper
import app.ffmpeg.callback.FFmpegListener
import app.utils.file.PathUtil
import com.arthenica.ffmpegkit.FFmpegKit

/**
 * Has no fields, so each call builds a command string from its arguments alone or passes work on
 * to FFmpegHelper or FFmpegKit.
 */
object FFmpegCropper {

    /**
     * 水印文字使用的字体文件
     */
    fun getFontPath(): String = PathUtil.getExternalFilesPath() + "/font/watermark.ttf"

    /**
     * 构建裁剪命令
     * @param startSec 起始时间（秒） @param durationSec 时长（秒），0 表示到结尾
     * @param isFastSpeed 快速编码 @param isEdit 是否需要裁剪画面，否则只截取时间段
     */
    fun buildCropCommand(
        path: String, startSec: Float, durationSec: Float,
        width: Int, height: Int, x: Int, y: Int,
        outPath: String, isFastSpeed: Boolean, isEdit: Boolean
    ): String {
        // Placing -ss before -i makes ffmpeg seek in the input. With startSec 2.5 and durationSec
        // 0 this gives "-ss 2.5 " and the clip runs to the end.
        val time = "-ss $startSec " + if (durationSec > 0f) "-t $durationSec " else ""
        // crop takes width:height:x:y. For example, "-vf crop=640:360:0:60 " keeps a 640x360 area
        // whose top-left corner is at (0,60).
        val filter = if (isEdit) "-vf crop=$width:$height:$x:$y " else ""
        val preset = if (isFastSpeed) "-preset ultrafast " else ""
        // Single quotes keep paths with spaces in one piece. Audio is copied as-is, but no video
        // codec is named, so the video stream is re-encoded.
        return "-y ${time}-i '$path' $filter$preset-c:a copy '$outPath'"
    }

    /**
     * 水印位置表达式：1 左上，2 左下，3 右上，4 右下，5 居中，其它为从左上起的坐标
     */
    private fun overlayPosition(positionType: Int, marginX: Int, marginY: Int, w: String, h: String): String {
        // Uppercase W and H are the main input's size and w/h are the watermark's size. For
        // example, type 4 with margins 10 and 20 gives "W-w-10:H-h-20", placing the watermark in
        // the bottom-right corner.
        return when (positionType) {
            2 -> "$marginX:H-$h-$marginY"
            3 -> "W-$w-$marginX:$marginY"
            4 -> "W-$w-$marginX:H-$h-$marginY"
            5 -> "(W-$w)/2+$marginX:(H-$h)/2+$marginY"
            else -> "$marginX:$marginY"
        }
    }

    /**
     * 图片水印命令
     * @param isVideo 输入是视频，否则是图片 @param scale 水印缩放参数（如 320:-1），空为不缩放
     */
    fun imageWatermarkCmd(
        isVideo: Boolean, path: String, imgPath: String, marginX: Int, marginY: Int,
        outPath: String, positionType: Int, scale: String
    ): String {
        // With scale "320:-1", input 1 is scaled to 320 wide with its aspect ratio kept, labelled
        // wm, and then overlaid on input 0.
        val scaleFilter = if (scale.isNotEmpty()) "[1:v]scale=$scale[wm];[0:v][wm]" else "[0:v][1:v]"
        val position = overlayPosition(positionType, marginX, marginY, "w", "h")
        // Audio is copied only for video input, since an image has no audio stream.
        val audio = if (isVideo) " -c:a copy" else ""
        return "-y -i '$path' -i '$imgPath' -filter_complex ${scaleFilter}overlay=$position$audio '$outPath'"
    }

    /**
     * 文字水印命令
     * @param alpha 不透明度 0..1
     */
    fun textWatermarkCmd(
        isVideo: Boolean, path: String, text: String, colorHex: String, fontSize: Int,
        marginX: Int, marginY: Int, outPath: String, positionType: Int, alpha: Float
    ): String {
        // drawtext uses lowercase w and h for the frame and a separate y= key. So
        // "W-tw-10:H-th-20" becomes "w-tw-10:y=h-th-20", and the command puts it after "x=".
        val position = overlayPosition(positionType, marginX, marginY, "tw", "th")
            .replace("W", "w").replace("H", "h").replace(":", ":y=")
        // Backslashes are doubled and colons escaped because drawtext treats them as special.
        // Single quotes are removed because the text sits inside '...'.
        val escaped = text.replace("\\", "\\\\").replace("'", "").replace(":", "\\:")
        val audio = if (isVideo) " -c:a copy" else ""
        return "-y -i '$path' -vf \"drawtext=fontfile=${getFontPath()}:text='$escaped':fontcolor=$colorHex@$alpha" +
                ":fontsize=$fontSize:x=$position\"$audio '$outPath'"
    }

    fun execute(cmd: String, durationMs: Long, listener: FFmpegListener?) {
        FFmpegHelper.execute(cmd, durationMs, listener)
    }

    /**
     * 取消正在执行的命令
     */
    fun cancelAll() {
        // FFmpegKit.cancel() with no session id cancels all running sessions.
        FFmpegKit.cancel()
    }
}
