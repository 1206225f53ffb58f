/*
 * Drives a screen that turns one picked video into a GIF (mode 1) or an audio clip (any other
 * mode). The album callback stores the video path and runs extractFrames on an IO coroutine.
 * extractFrames reads the video's metadata and preview frames, then starts an ExoPlayer on the
 * main thread. A 200 ms timer pauses playback past the chosen range. The conversion callbacks
 * build an FFmpeg command into a cache file kept in outputPath, which saveLocal moves out or
 * openAudioPreview passes on, and onDestroy releases the player and deletes whatever is left
 * there.
 */
package app.presenter

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.app.MainApplication
import com.fenrelor.dialog.LoadingDialog
import app.ffmpeg.callback.FFmpegListener
import app.ffmpeg.FFmpegHelper
import app.listener.AlbumSelectListener
import app.permission.PermissionHelper
import app.permission.PermissionListener
import com.fenrelor.ui.activity.base.BaseActivity
import com.fenrelor.ui.activity.video.VideoToAudioPreviewActivity
import app.wallpaper.callback.WallpaperPreviewView as Video2GifView
import app.util.AppUtil
import app.util.LogUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import app.picture.select.MediaScanner
import app.picture.select.PictureSelectHelper
import app.util.ToastUtil
import com.fenrelor.view.V2GiftInfoView

import com.blankj.utilcode.util.FileUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Acts as the info view's listener, which starts a conversion through onConvertStart, and as the
 * FFmpeg listener, which reports back through onProgress and onFinished; both report into the same
 * view.
 */
class VideoToGifPresenter(
    activity: FragmentActivity,
    view: Video2GifView,
    private var mode: Int
) : BasePresenter<Video2GifView>(activity, view), V2GiftInfoView.TransitionInfoListener, FFmpegListener {


    private var player: ExoPlayer? = null
    private var executor: ScheduledThreadPoolExecutor? = null
    /**
     * Holds width, height, duration in ms and rotation, in that order; it is assigned only by
     * extractFrames, so GIF-mode updateInfoView depends on that having run.
     */
    private lateinit var mVideoInfoArray: Array<Int>
    private var videoPath: String = ""
    private var outputPath: String = ""

    private var selectedMedia: LocalMedia? = null
    private val frames: MutableList<Bitmap> = ArrayList()

    /**
     * Both values are seconds; the timer pauses once the position passes their sum, e.g. startTime
     * 2.0 and endTime 3.0 pause after 5000 ms.
     */
    private var startTime = 0f
    private var endTime = 0f

    /**
     * The mode is stored even when no video is loaded yet, so a later conversion uses it; the info
     * view only becomes visible once a path exists.
     */
    fun updateInfoView(transitionInfoView: V2GiftInfoView, mode: Int) {
        this.mode = mode
        if (videoPath.isEmpty()) {
            return
        }
        if (mode == 1) {
            // 转 GIF 时传入视频的宽高
            transitionInfoView.setVideoSize(
                mVideoInfoArray[0],
                mVideoInfoArray[1]
            )
        }
        transitionInfoView.visibility = View.VISIBLE
    }

    fun initPlayer(url: String) {
        activity?.let {
            // Releasing first stops the previous player and its timer before a new video replaces
            // them.
            releasePlayer()
            player = ExoPlayer.Builder(it).build()
            view.showMedia(player!!)
            player?.setMediaItem(
                MediaItem.fromUri(url)
            )
            //在转换为gif时，设置静音
            if (mode == 1) {
                player?.setVolume(0f)
            }
            player?.prepare()
            player?.play()
            startTimer()
        }
    }


    private fun startTimer() {
        // The check keeps repeated initPlayer calls from stacking timers; releasePlayer nulls the
        // executor so the next video gets a fresh one.
        if (executor == null || executor!!.isShutdown) {
            executor = ScheduledThreadPoolExecutor(1)
            executor?.scheduleAtFixedRate({
                // 播放到选定区间末尾时暂停
                CoroutineScope(Dispatchers.Main).launch {
                    if (player?.isPlaying == true) {
                        // 当前的播放位置（毫秒）
                        val playTime = player?.currentPosition ?: 0L
                        val reachEndTime = playTime > ((startTime + endTime) * 1000).toLong()
                        // An endTime of 0 means no range yet, so playback is never paused.
                        if (endTime > 0 && reachEndTime) {
                            player?.pause()
                        }
                    }
                }
            }, 0, 200, TimeUnit.MILLISECONDS)
        }
    }

    override fun onProgress(progress: Int) {
        view.setCount(progress)
    }

    /**
     * The view is reset to a converting state with zeroed counters before the command is built.
     */
    override fun onConvertStart(v: View, width: Int, height: Int, fps: Int, audioFormat: String) {
        view.setSize(0)
        view.setIndex(0)
        view.setMode(4)
        view.setFavorite(false)
        view.setPage(R.string.v_2_gif_start_transitioning)

        val command: String?
        //转为GIF
        if (mode == 1) {
            AppUtil.onEventKey("video2gifBegin")
            // Each conversion gets a new cache file name, with the extension set by the target
            // format.
            outputPath =
                PathUtil.getExternalCachePath() + '/' + PathUtil.getAppFileName("gif")
            command = FFmpegHelper.buildResizeClipCommand(
                videoPath, startTime, endTime,
                fps, width, height, outputPath
            )
        } else {
            AppUtil.onEventKey("video2AudioBegin")
            outputPath =
                PathUtil.getExternalCachePath() + '/' + PathUtil.getAppFileName(audioFormat)
            //视频转音乐
            command = FFmpegHelper.buildClipCommand(
                videoPath, startTime, endTime, audioFormat, outputPath
            )
        }
        // The end time is passed in milliseconds, e.g. 3.25 s becomes 3250.
        FFmpegHelper.execute(command, (endTime * 1000).toLong(), this)
    }

    override fun onFinished() {
        view.setFavorite(true)
        // Progress is forced to 100 so the view finishes at full even if the last progress report
        // was lower.
        view.setCount(100)
        if (mode == 1) {
            view.setPage(R.string.v_2_gif_save_local)
            view.setPath(outputPath)
        } else {
            view.setPage(R.string.selector_audio_preview)
            openAudioPreview()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        // Removes the cache output if a conversion ran; after a successful saveLocal the file has
        // already been moved away.
        if (outputPath.isNotEmpty()) {
            FileUtils.delete(outputPath)
        }
    }

    private fun releasePlayer() {
        // The timer goes first; any tick still queued finds the player null through the safe calls
        // and does nothing.
        executor?.shutdown()
        executor = null
        player?.release()
        player = null
    }

    /**
     * 视频等待转音频预览界面
     *
     */
    fun openAudioPreview() {
        activity?.let {
            // Pausing keeps the video from playing behind the audio preview screen.
            if(player?.isPlaying == true){
                player?.pause()
            }
            VideoToAudioPreviewActivity.start(it, outputPath)
        }
    }


    private val albumCallback = object : AlbumSelectListener() {
        override fun onMediaResult(result: LocalMedia?) {
            super.onMediaResult(result)
            // A null result is ignored, leaving the current video and state untouched.
            if (result != null) {
                selectedMedia = result
                videoPath = AppUtil.getUploadPath(result)
                view.setRating(8)
                // The loading dialog stays up until extractFrames dismisses it on success or
                // failure.
                activity?.let { LoadingDialog.show(it) }
                CoroutineScope(Dispatchers.IO).launch {
                    extractFrames(videoPath)
                }
            }
        }
    }

    /**
     * 视频保存到目录
     *
     * @param activity Activity
     */
    fun saveLocal(activity: BaseActivity) {
        PermissionHelper.requestStorageWrite(activity, object :
            PermissionListener {
            override fun onSuccess() {
                // The saved file keeps the cache file's name inside the toolbox directory.
                val savePath =
                    PathUtil.getToolboxDir() + "/" + FileUtil.getFileName(outputPath)

                activity.launch {
                    val result = async {
                        FileUtil.createFileIfNeeded(savePath)
                        // The file is moved, not copied, so the cache file is gone afterwards; the
                        // media scan runs whether or not the move succeeded.
                        val copied = FileUtils.move(outputPath, savePath)
                        MediaScanner.scanFile(savePath)
                        copied
                    }.await()
                    if (result) {
                        ToastUtil.showToast(
                            AppUtil.getString2(R.string.save_success)
                                    + " " + savePath
                        )
                        LogUtil.logInfo(
                            "VideoToGifActivity",
                            "保存的文件：$savePath"
                        )
                        // The screen closes only after a successful save; on failure it stays open
                        // so the user can retry.
                        activity.finish()
                    } else {
                        ToastUtil.showResToast(R.string.save_failure)
                    }
                }
            }
        })
    }

    /**
     * 从相册选择
     */
    fun chooseVideo() {
        // Without an attached activity nothing is requested.
        val activity = activity ?: return
        PermissionHelper.requestStorageWrite(
            activity,
            object : PermissionListener {
                override fun onSuccess() {
                    // The picker is limited to video MIME types, with compression disabled.
                    PictureSelectHelper.openPictureSelector(
                        activity,
                        albumCallback,
                        com.luck.picture.lib.config.PictureMimeType.ofVideo(),
                        1,
                        enableCompress = false
                    )
                }
            })
    }

    /**
     * The start arrives in milliseconds and is stored in seconds, e.g. 1234 becomes 1234/1000f =
     * 1.234 before rounding; the seek itself uses the raw milliseconds.
     */
    fun seekToRange(startTime: Int, endMs: Int) {
        this.startTime = AppUtil.roundToTwoDecimals(startTime / 1000f)
        this.endTime = AppUtil.roundToTwoDecimals(endMs / 1000f)
        player?.seekTo(startTime.toLong())
        player?.play()
    }


    /**
     * 读取视频宽高、时长和旋转角度，并提取 10 张预览帧
     */
    fun extractFrames(videoPath: String) {
        // Called from an IO coroutine, since metadata reads and frame decoding block.
        val retriever = MediaMetadataRetriever()
        try {
            val start = System.currentTimeMillis()
            retriever.setDataSource(
                MainApplication.instance,
                FileUtil.getFileUri(videoPath)
            )

            // Missing metadata falls back to 0; a non-numeric value throws NumberFormatException,
            // which the RuntimeException handler below catches.
            val width =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                    ?: 0
            val height =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                    ?: 0
            // 解析视频时长(毫秒）
            val duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0
            // 解析视频旋转角度
            val rotation = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
            )
                ?.toInt()
                ?: 0

            //视频旋转了，交换宽高
            mVideoInfoArray = if (rotation == 90 || rotation == 270) {
                arrayOf(height, width, duration, rotation)
            } else {
                arrayOf(width, height, duration, rotation)
            }
            LogUtil.logInfo(
                "VideoToGifActivity", "视频信息： " + width + " " + height + " "
                        + duration + " " + rotation + "  耗时："
                        + (System.currentTimeMillis() - start) / 1000
            )

            val frameTime = System.currentTimeMillis()

            // Frames are taken at 10% steps from 10% to 100% of the duration, converted to
            // microseconds; e.g. 20000 ms gives 2000 ms steps and offsets from 2,000,000 to
            // 20,000,000 µs.
            val interValTime = duration / 10

            // Clearing prevents frames of a previously picked video from piling up.
            frames.clear()
            for (i in 1..10) {
                // 使用 getFrameAtTime 方法，并指定 OPTION_CLOSEST
                var bitmap: Bitmap? = null
                val offset = interValTime * i * 1000L
                bitmap = retriever.getFrameAtTime(offset, MediaMetadataRetriever.OPTION_CLOSEST)

                // 确保图像帧存在并添加到列表中
                if (bitmap != null) {
                    frames.add(bitmap)
                }
            }

            retriever.release()

            // The range end defaults to the full duration in seconds.
            endTime = AppUtil.roundToTwoDecimals(duration / 1000f)
            val videoTime = duration
            // The view and the player are touched only on the main thread, and the player starts
            // only after the previews are handed over.
            CoroutineScope(Dispatchers.Main).launch {
                view.showPreviews(frames, videoTime)
                LogUtil.logInfo(
                    "VideoToGifActivity",
                    "提取视频帧 耗时：" + (System.currentTimeMillis() - frameTime)
                )
                initPlayer(videoPath)
                LoadingDialog.dismissShowing()
            }

        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            CoroutineScope(Dispatchers.Main).launch { LoadingDialog.dismissShowing() }
        } catch (ex: RuntimeException) {
            ex.printStackTrace()
            CoroutineScope(Dispatchers.Main).launch { LoadingDialog.dismissShowing() }
        } finally {
            // Release is wrapped because it can throw, and a failure here must not escape the
            // coroutine.
            try {
                retriever.release()
            } catch (ex: RuntimeException) {
                ex.printStackTrace()
            }
        }
    }


}
