/*
 * Turns pasted links or picked local videos into altered copies by running each entry through
 * three FFmpeg passes in turn. startProcessing either sends every newline-separated link to
 * VideoApi, downloads the resolved videos into the external cache and, once every download has
 * ended, calls itself again with the entities, or takes the entities directly. processNextEntity
 * then walks processEntities using currentIndex, and ProcessCallback chains blur background (mode
 * 1), moving overlay (mode 2) and image watermark (mode 3), each pass reading the previous
 * entity.tempPath and writing a new one. isProcessing blocks overlapping runs, progressLiveData
 * carries the index of the changed entry, and finishedLiveData marks the end of a run.
 * copyWatermarkToLocal must have run before mode 3, which reads the copied PNG.
 */
package com.fenrelor.ui.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.api.VideoApi
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.app.MainApplication
import com.fenrelor.entities.LoadingEntity
import com.fenrelor.entities.VideoDuplicateProcessEntity
import com.fenrelor.entities.VideoExtractEntity
import app.ffmpeg.FFmpegHelper
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import app.util.AppUtil
import app.util.LogUtil
import app.util.ToastUtil
import app.net.callback.EntityCallback
import app.net.HttpClient
import app.net.callback.FileDownloadCallback
import app.utils.file.PathUtil
import com.blankj.utilcode.util.RegexUtils
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.luck.picture.lib.entity.MediaExtraInfo
import org.json.JSONObject
import com.luck.picture.lib.tools.MediaUtils
import app.ffmpeg.callback.FFmpegListener

class VideoDuplicateViewModel : BaseViewModel() {
    val entitiesLiveData by lazy { MutableLiveData<List<VideoDuplicateProcessEntity>?>() }
    /**
     * Carries the index of the entry whose status or progress changed, not a percentage.
     */
    val progressLiveData by lazy { MutableLiveData<Int>() }
    val finishedLiveData by lazy { MutableLiveData<Boolean>() }

    // 当前正在处理的条目下标
    private var currentIndex = -1
    /**
     * Counts downloads that have ended, whether they succeeded or failed, so the last one to end
     * can start processing.
     */
    private var completedCount = 0
    /**
     * Readable from outside but set only here; startProcessing returns early while it is true.
     */
    var isProcessing = false
        private set

    // 待处理的条目列表
    private var processEntities: List<VideoDuplicateProcessEntity>? = null

    fun extractVideoUrls(videoUrls: String) {
        val entities = ArrayList<VideoDuplicateProcessEntity>()
        loadingLiveData.postValue(LoadingEntity(true))
        val urls = videoUrls.split("\n")
        for (url in urls) {
            LogUtil.logDebug("VideoDuplicate", "解析地址：$url")
            val json = JSONObject().put("url", url)
            // Every link is resolved concurrently, so entries are added in the order responses
            // arrive, not in input order; processing starts only when every link has produced a
            // valid URL, and any failure ends the run.
            VideoApi.instance.extractVideo(json.toString()).subscribe(object : EntityCallback<VideoExtractEntity>() {
                override fun onSuccess(videoExtractEntity: VideoExtractEntity?) {
                    if (videoExtractEntity != null) {
                        if (RegexUtils.isURL(videoExtractEntity.url)) {
                            LogUtil.logInfoDefault("解析出来的视频url：" + videoExtractEntity.url)
                            entities.add(VideoDuplicateProcessEntity(networkUrl = videoExtractEntity.url!!))
                            if (urls.size == entities.size) {
                                loadingLiveData.postValue(LoadingEntity(false))
                                entitiesLiveData.postValue(entities)
                                downloadVideos(entities)
                            }
                        } else {
                            // Any single link that does not resolve to a URL ends the whole run,
                            // even if other requests are still pending.
                            isProcessing = false
                            finishedLiveData.postValue(true)
                            loadingLiveData.postValue(LoadingEntity(false))
                            ToastUtil.showToast(videoExtractEntity.msg)
                        }
                    } else {
                        isProcessing = false
                        finishedLiveData.postValue(true)
                        loadingLiveData.postValue(LoadingEntity(false))
                        ToastUtil.showResToast(R.string.download_address_pare_fail)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    LogUtil.logErrorDefault("地址解析错误：$msg")
                    ToastUtil.showToast(msg)
                    loadingLiveData.postValue(LoadingEntity(false))
                    isProcessing = false
                    finishedLiveData.postValue(true)
                }
            })
        }
    }

    /**
     * 下载视频
     */
    private fun downloadVideos(entities: List<VideoDuplicateProcessEntity>) {
        // Reset so a second batch does not reuse the previous batch's count.
        completedCount = 0
        // A failed entry counts as done; the last entry to finish starts processing.
        fun markFailed(i: Int, entity: VideoDuplicateProcessEntity) {
            entity.status = 3
            progressLiveData.postValue(i)
            completedCount++
            if (completedCount == entities.size) {
                isProcessing = false
                // isProcessing is cleared first because startProcessing returns at once while it
                // is true; the call is posted to the main thread after 200 ms.
                ThreadUtils.getMainHandler().postDelayed({ startProcessing(entities) }, 200)
            }
        }
        for (i in entities.indices) {
            val entity = entities[i]
            // A link ending in a video extension keeps its own file name; otherwise a name is
            // built from the current time and the index, e.g. "download_<millis>_2.mp4".
            val videoName = if (PictureMimeType.isUrlHasVideo(entity.networkUrl)) {
                "download_" + FileUtils.getFileName(entity.networkUrl)
            } else {
                "download_" + System.currentTimeMillis() + "_" + i + ".mp4"
            }
            val videoPath = PathUtil.getExternalCachePath() + "/" + videoName
            if (!FileUtils.createOrExistsFile(videoPath)) {
                LogUtil.logErrorDefault("创建文件失败：$videoPath")
                markFailed(i, entity)
                continue
            }
            LogUtil.logDebug("VideoDuplicate", "视频保存地址：$videoPath")
            HttpClient.instance.get(entity.networkUrl, object : FileDownloadCallback(videoPath) {
                    // Posts only when the integer progress changes, so repeated callbacks with the
                    // same value do not flood the observers.
                    override fun onProgressChanged(progress: Int) {
                        entity.status = 1
                        val v: Int = progress
                        if (entity.progress != v) {
                            entity.progress = v
                            progressLiveData.postValue(i)
                        }
                    }

                        override fun onDownloadSuccess(path: String) {
                            LogUtil.logDebug("VideoDuplicate", "下载完成_$i")
                            FileUtils.notifySystemToScan(videoPath)
                            // Probes the downloaded file so the FFmpeg passes have its path,
                            // duration and size.
                            entity.localMedia = buildLocalMedia(videoPath)
                            entity.status = 2
                            progressLiveData.postValue(i)
                            completedCount++
                            if (completedCount == entities.size) {
                                LogUtil.logDebug("VideoDuplicate", "全部下载完成")
                                isProcessing = false
                                ThreadUtils.getMainHandler().postDelayed({ startProcessing(entities) }, 200)
                            }
                        }

                        override fun onFail(code: Int, resMsg: String?) {
                            LogUtil.logErrorDefault("下载视频失败_$i：${resMsg}")
                            ToastUtil.showResToast(R.string.download_failure)
                            FileUtils.delete(videoPath)
                            markFailed(i, entity)
                        }
                    })
        }
    }


    /**
     * 保存已处理成功的视频
     */
    fun saveVideos(dataList: List<VideoDuplicateProcessEntity>) {
        // The copying runs on the IO dispatcher, and the toast runs back on viewModelScope's main
        // dispatcher.
        viewModelScope.launch {
            val saved = withContext(Dispatchers.IO) {
                var allCopied = true
                AppUtil.onEventKey("saveVideoDuplicate")
                val saveDirPath: String = PathUtil.getToolboxDir()
                FileUtils.createOrExistsDir(saveDirPath)
                for (entity in dataList) {
                    // Entries without a duplicatePath, such as failed or unprocessed ones, are
                    // skipped without affecting the result.
                    if (!TextUtils.isEmpty(entity.duplicatePath)) {
                        val saveVideoPath: String = saveDirPath + "/" + FileUtils.getFileName(entity.duplicatePath)
                        if (FileUtils.copy(entity.duplicatePath, saveVideoPath)) {
                            FileUtils.notifySystemToScan(saveVideoPath)
                        } else {
                            allCopied = false
                            LogUtil.logErrorDefault("保存视频失败：$saveVideoPath")
                        }
                    }
                }
                allCopied
            }
            // The toast appears only if every copy succeeded; an empty list or one with no
            // processed entries also counts as success.
            if (saved) {
                ToastUtil.showResToast(R.string.save_success)
            }
        }
    }

    /**
     * 开始逐条处理，entities 与 url 必须传其一
     * @param entities 需要处理的条目
     * @param url 多条连接换行解析地址
     */
    fun startProcessing(entities: List<VideoDuplicateProcessEntity>? = null, url: String? = null) {
        // Prevents a second run from starting while downloads or FFmpeg passes are still in
        // progress.
        if (isProcessing) {
            return
        }
        if (entities.isNullOrEmpty() && url.isNullOrBlank()) {
            ToastUtil.showResToast(R.string.video_duplicate_no_video_hint)
            return
        }
        isProcessing = true
        // When both arguments are given, the URL wins and entities is ignored.
        if (!url.isNullOrBlank()) {
            extractVideoUrls(url)
        } else {
            processEntities = entities
            // Starts at -1 because processNextEntity increments before reading the index.
            currentIndex = -1
            processNextEntity()
        }
    }

    private fun processNextEntity() {
        val entities = processEntities ?: return
        currentIndex++
        if (currentIndex < entities.size) {
            // Each entry begins with the blur pass; ProcessCallback carries it through the later
            // passes and calls back here.
            applyBlurBackground(currentIndex, entities[currentIndex])
        } else {
            isProcessing = false
            finishedLiveData.postValue(true)
            LogUtil.logDebug("VideoDuplicate", "全部处理完成")
        }
    }

    /**
     * 添加模糊背景
     * @param position 当前处理视频的下标
     */
    fun applyBlurBackground(position: Int, entity: VideoDuplicateProcessEntity) {
        // Entries without a probed video, such as failed downloads, are skipped and the next entry
        // is started immediately.
        val media = entity.localMedia
        if (media == null) {
            processNextEntity()
            return
        }
        entity.status = 4
        progressLiveData.postValue(position)
        val inputPath = media.realPath
        val output = buildTempOutputPath(inputPath)
        entity.tempPath = output
        val cmd =
                "-i '" + media.realPath + "' -filter_complex [0:v]crop=" + media.width + ":" + media.height + ":0:0[vbg];[vbg]boxblur=60[blurbg];[0:v][blurbg]overlay=0:0" + " -c:a copy " + output
        FFmpegHelper.execute(cmd, media.duration, ProcessCallback(1, position, entity))
    }

    /**
     * 创建移动水印
     *
     * @param position 当前处理视频的下标
     */
    private fun applyMovingWatermark(position: Int, entity: VideoDuplicateProcessEntity) {
        val media = entity.localMedia ?: return
        val inputPath = entity.tempPath
        val output: String = buildTempOutputPath(inputPath)
        // The new output replaces tempPath, so the next pass reads this pass's result while
        // inputPath still holds the previous one.
        entity.tempPath = output
        // 水印位置以 16 秒为周期，分段往返移动
        val y1 = "if(lt(" + "mod(t\\,4)" + "\\,2)\\," + "mod(t\\,4)" + "*10\\,if(lt(" + "mod(t\\,4)" + "\\,4)\\,20-10*(" + "mod(t\\,4)" + "-2)))"
        val y2 = "if(lt(" + "mod(t\\,4)" + "\\,2)\\,-" + "mod(t\\,4)" + "*10\\,if(lt(" + "mod(t\\,4)" + "\\,4)\\,-20+10*(" + "mod(t\\,4)" + "-2)))"
        // Within each 16-second cycle, x follows y1 in seconds 0–4 and y2 in seconds 8–12, and y
        // follows y1 in 4–8 and y2 in 12–16. At t=5, x is 0 and y uses y1 with mod(5,4)=1, giving
        // 10.
        val yExpLR = "if(between(" + "mod(t\\,16)" + "\\,0\\,4)\\," + y1 + "\\,if(between(" + "mod(t\\,16)" + "\\,8\\,12)\\," + y2 + "\\,0))"
        val yExpTB = "if(between(" + "mod(t\\,16)" + "\\,4\\,8)\\," + y1 + "\\,if(between(" + "mod(t\\,16)" + "\\,12\\,16)\\," + y2 + "\\,0))"

        val cmd =
                "-i '" + media.realPath + "' -i '" + inputPath + "' -filter_complex [1:v][0:v]overlay=x=" + yExpLR + ":y=" + yExpTB + " -c:a copy " + output
        FFmpegHelper.execute(cmd, media.duration, ProcessCallback(2, position, entity))
    }

    /**
     * 创建水印
     *
     * @param position 当前处理视频的下标
     */
    private fun applyImageWatermark(position: Int, entity: VideoDuplicateProcessEntity) {
        val media = entity.localMedia ?: return
        val inputPath = entity.tempPath
        val output: String = buildTempOutputPath(inputPath)
        entity.tempPath = output

        // Whole seconds of the duration modulo 4 delay the watermark input, e.g. 10500 ms → 10 s →
        // an offset of 2 seconds.
        val itsOffset: Int = ((media.duration / 1000).toInt() % 4)
        val filter: String
        // In landscape the watermark is turned 90° counterclockwise by transpose=2 before being
        // scaled to the video's size; in portrait it is only scaled.
        if (media.width > media.height) {
            filter =
                    "[1:v]transpose=2,scale=" + media.width + ":" + media.height + "[trsc];[0:v][trsc]overlay=0:0"
        } else {
            filter =
                    "[1:v]scale=" + media.width + ":" + media.height + "[sc];[0:v][sc]overlay=0:0"
        }
        val cmd =
                "-i " + inputPath + " -ignore_loop 0 -itsoffset " + itsOffset + " -i " + PathUtil.getExternalFilesPath() + "/duplicate_watermark.png" + " -filter_complex " + filter + " -shortest -preset superfast " + output
        FFmpegHelper.execute(cmd, media.duration, ProcessCallback(3, position, entity))
    }

    fun buildTempOutputPath(input: String?): String {
        val fileDir: String = PathUtil.getExternalCachePath()
        FileUtils.createOrExistsDir(fileDir)
        // A fresh UUID name avoids overwriting earlier passes, and the extension is kept from the
        // input, e.g. "a.mp4" gives "<uuid>.mp4".
        val fileName: String = AppUtil.generateUuid() + "." + FileUtils.getFileExtension(input)
        return "$fileDir/$fileName"
    }

    fun clearTempFiles() {
        viewModelScope.launch(Dispatchers.IO) {
            val tempPath: String =  PathUtil.getExternalCachePath()
            // Removes everything in the cache directory, including downloads and all intermediate
            // pass outputs.
            FileUtils.deleteAllInDir(tempPath)
        }
    }

    fun copyWatermarkToLocal(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val watermarkPath =  PathUtil.getExternalFilesPath() + "/duplicate_watermark.png"
            // The asset is copied only once; later calls keep the existing file.
            if (!FileUtils.isFileExists(watermarkPath)) {
                FileIOUtils.writeFileFromIS(watermarkPath, context.assets.open("duplicate_watermark.png"))
            }
        }
    }

    /**
     * One instance handles one FFmpeg pass; mode selects which pass comes next when it finishes.
     */
    private inner class ProcessCallback(
            private val mode: Int,
            private val index: Int,
            private val entity: VideoDuplicateProcessEntity
    ) : FFmpegListener {

        override fun onProgress(progress: Int) {
            entity.status = 4
            // Each pass fills a third of the bar: with progress 90, mode 1 gives 30, mode 2 gives
            // 30+33=63, and mode 3 gives 30+66=96.
            val v = progress / 3 + ((mode - 1) * 33.3333).toInt()
            if (entity.progress != v) {
                entity.progress = v
                progressLiveData.postValue(index)
            }
        }

        override fun onFinished() {
            when (mode) {
                1 -> applyMovingWatermark(index, entity)
                2 -> applyImageWatermark(index, entity)
                3 -> {
                    LogUtil.logDebug("VideoDuplicate", "第${index + 1}处理成")
                    // Only the output of the third pass becomes the saved result; the earlier
                    // intermediate files stay in the cache until clearTempFiles.
                    entity.duplicatePath = entity.tempPath
                    entity.status = 5
                    progressLiveData.postValue(index)
                    // The next entry starts on the main thread after 100 ms rather than inside the
                    // FFmpeg callback.
                    ThreadUtils.getMainHandler().postDelayed({ processNextEntity() }, 100)
                }
            }
        }

        override fun onFailed() {
            super.onFailed()
            // A failed pass skips the remaining passes for this entry and moves on to the next
            // one.
            entity.status = 6
            progressLiveData.postValue(index)
            ThreadUtils.getMainHandler().postDelayed({ processNextEntity() }, 100)
        }
    }

    fun toProcessEntities(selectList: ArrayList<LocalMedia>?): List<VideoDuplicateProcessEntity> {
        val entities = ArrayList<VideoDuplicateProcessEntity>()
        // A null selection gives an empty list, which startProcessing then rejects with a hint.
        selectList?.let {
            for (media in selectList) {
                entities.add(VideoDuplicateProcessEntity(localMedia = media))
            }
        }
        return entities
    }

    private fun buildLocalMedia(videoPath: String): LocalMedia {
        // 解封装文件
        val localMedia = LocalMedia()
        val info: MediaExtraInfo = MediaUtils.getVideoSize(MainApplication.instance, videoPath)
        localMedia.fileName = FileUtils.getFileName(videoPath)
        localMedia.realPath = videoPath
        localMedia.duration = info.duration
        localMedia.width = info.width
        localMedia.height = info.height
        // Last-modified time is in milliseconds, so it is divided by 1000 to give seconds.
        localMedia.dateAddedTime = FileUtils.getFileLastModified(videoPath) / 1000
        LogUtil.logInfoDefault("视频信息，时间：" + localMedia.duration + "，宽：" + localMedia.width + "，高：" + localMedia.height)
        return localMedia
    }
}
