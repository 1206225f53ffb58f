/*
 * Reads evenly spaced frames from a video with MediaMetadataRetriever on the IO dispatcher, builds
 * a list of resolution labels allowed by the video height, and resizes a preview view to fit its
 * container. The three methods share no state apart from the timing field used for logging.
 */
package com.fenrelor.ui.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import app.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.min

class FFmpegVideoViewModel : BaseViewModel() {

    /**
     * Written on each thumbnail call and used only to log how long extraction took.
     */
    private var startTimeMillis: Long = 0

    /**
     * 获取视频缩略图
     */
    suspend fun getAverageThumbnails(
        context: Context,
        videoUri: Uri,
        maxFrames: Int = 8
    ): List<Bitmap> = withContext(Dispatchers.IO) {
        val retriever = MediaMetadataRetriever()
        val thumbnails = mutableListOf<Bitmap>()
        try {
            startTimeMillis = System.currentTimeMillis()
            retriever.setDataSource(context, videoUri)
            val durationMs = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
            // getFrameAtTime takes microseconds, while the duration metadata is in milliseconds.
            val durationUs = durationMs * 1000
            LogUtil.logInfoDefault("视频时间 毫秒：${durationMs}，微秒：${durationUs}")
            // For example, 10000 ms with 8 frames gives 1,250,000 µs steps, so frames are taken at
            // 0 through 8.75 s, never at the end. A missing duration puts every sample at 0, and a
            // maxFrames of 0 throws, which the catch turns into an empty list.
            val intervalUs = durationUs / maxFrames
            for (i in 0 until maxFrames) {
                val timeUs = intervalUs * i
                val frame = retriever
                    .getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)
                // Frames that cannot be decoded are skipped, so the list can be shorter than
                // maxFrames.
                frame?.let {
                    thumbnails.add(it)
                }
            }
            LogUtil.logInfoDefault("获取视频缩略图耗时：${(System.currentTimeMillis() - startTimeMillis)},张数：${thumbnails.size}")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return@withContext thumbnails
    }

    /**
     * 根据视频高度筛选分辨率
     */
    fun getResolutionOptions(videoHeight: Int): List<String> {
        // "原图" always comes first and 240 and 144 always come last: a height of 720 gives 原图, 720,
        // 480, 360, 240, 144, and a height of 300 gives 原图, 240, 144.
        val options = mutableListOf("原图")

        when {
            videoHeight >= 1080 -> {
                options.addAll(listOf("1080", "720", "480", "360"))
            }

            videoHeight >= 720 -> {
                options.addAll(listOf("720", "480", "360"))
            }

            videoHeight >= 480 -> {
                options.addAll(listOf("480", "360"))
            }

            videoHeight >= 360 -> {
                options.add("360")
            }
        }
        options.add("240")
        options.add("144")
        return options
    }

    /**
     * 调整预览view尺寸
     */
    fun scaleViewToFit(
        view: View,
        containerWidth: Int,
        containerHeight: Int,
        videoWidth: Float,
        videoHeight: Float
    ) {
        // Using the smaller ratio keeps the aspect ratio inside the container: a 1080x1920
        // container with a 1920x1080 video gives 0.5625 and a size of 1080x608 after rounding.
        val scale = min(
            containerWidth / videoWidth,
            containerHeight / videoHeight
        )
        val targetWidth = Math.round(videoWidth * scale)
        val targetHeight = Math.round(videoHeight * scale)
        val lp = view.layoutParams
        lp.width = targetWidth
        lp.height = targetHeight
        // Assigning layoutParams back makes the view request a new layout with the changed size.
        view.layoutParams = lp
    }
}
