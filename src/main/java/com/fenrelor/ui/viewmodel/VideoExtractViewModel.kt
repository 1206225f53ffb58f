/*
 * Turns a share link into a downloadable video address through VideoApi, then downloads that
 * video, or a chosen set of images, through HttpClient and publishes the state in LiveData fields.
 * requestVideoInfo stores the extracted address in videoUrl and posts it with its images.
 * downloadVideo and startDownload read that address, create the target file and track progress,
 * and showDefaultError ends each download with a toast. downloadWithPermission and
 * downloadIfEnabled act only when the stored oneKeyDownloadVideo flag is set. Every update uses
 * postValue, so it can be sent from any thread.
 */
package com.fenrelor.ui.viewmodel

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.api.VideoApi
import app.net.callback.EntityCallback
import app.net.callback.FileDownloadCallback
import app.net.HttpClient
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.util.AppUtil
import app.util.KvStore
import app.util.ToastUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.luck.picture.lib.config.PictureMimeType
import com.fenrelor.R
import com.fenrelor.entities.VideoExtractEntity
import org.json.JSONObject

/**
 * Extracts the video address from a share link and downloads the video and its images
 */
class VideoExtractViewModel : ViewModel() {

    /**
     * True video address
     */
    private var videoUrl = ""

    /**
     * Receives the extracted address after a successful request, or the stored one from
     * loadVideoUrl.
     */
    val urlData by lazy { MutableLiveData<String>() }

    /**
     * Download progress
     */
    val pageCountData by lazy { MutableLiveData<Int>() }

    /**
     * Loading state
     */
    val loadingData by lazy { MutableLiveData<Boolean>() }

    /**
     * Download status
     */
    val finishedData by lazy { MutableLiveData<Boolean>() }

    /**
     * Set to false when a download starts, and to the downloadWithPop argument of showDefaultError
     * when it ends.
     */
    val downloadingData by lazy { MutableLiveData<Boolean>() }

    //Images returned with the video
    val imagesData by lazy { MutableLiveData<List<String>>() }

    /**
     * Picture download prompt
     */
    val messageData by lazy { MutableLiveData<Pair<Boolean, Int>>() }

    val actionEnabledData by lazy { MutableLiveData<Boolean>() }


    /**
     * Set the video address
     *
     * @param blackUrl
     *          video address
     */
    fun setVideoUrl(blackUrl: String) {
        this.videoUrl = blackUrl
    }

    /**
     * Whether to download directly
     */
    fun downloadIfEnabled() {
        // When the flag is unset nothing happens, and downloadVideo itself returns early while no
        // address is stored.
        if (KvStore.instance.getBoolean("oneKeyDownloadVideo")) {
            downloadVideo()
        }
    }


    /**
     * Starts one request per selected image URL and ignores the keys. i counts finished requests,
     * failed or not, so with 3 entries the completion toast and message fire only on the third
     * callback. An empty map posts only the downloading message and never completes.
     */
    fun downloadAll(selectMap: Map<Int, String>) {
        messageData.postValue(Pair(false, R.string.video_downloading))
        var i = 0
        selectMap.forEach { entry ->
            val value = entry.value
            // Each entry gets its own target path, which its callback captures for the media scan.
            val imageFilePath = PathUtil.getImageFilePath()

            HttpClient.instance.get(value,
                object : FileDownloadCallback(imageFilePath) {
                    override fun onFail(errorCode: Int, message: String) {
                        i++
                        notifyProgress(i, selectMap.size)
                    }

                    override fun onDownloadSuccess(path: String) {
                        FileUtils.notifySystemToScan(imageFilePath)
                        i++
                        notifyProgress(i, selectMap.size)
                    }
                })
        }
    }

    private fun notifyProgress(i: Int, size: Int) {
        // Acts only when i reaches size, so the posted Pair always carries true as its first
        // value.
        if (size == i) {
            ToastUtil.showResToast(R.string.download_success)
            messageData.postValue(Pair(size == i, R.string.video_download_select_picture))
        }
    }


    /**
     * In-app downloading of the video
     *
     */
    fun downloadVideo() {
        if (videoUrl.isBlank()) {
            return
        }


        startDownload(videoUrl)
    }


    /**
     * To start the download you need to determine the file path first
     *
     */
    fun startDownload(url: String?) {
        // Rejects empty or non-http URLs, while https passes because it also starts with http.
        if (TextUtils.isEmpty(url) || !url!!.startsWith("http")) {
            showDefaultError()
            return
        }

        // URLs that PictureMimeType sees as video keep their own file name; the others get a
        // generated name with an mp4 extension.
        val fileName = if (PictureMimeType.isUrlHasVideo(url)) {
            FileUtil.getFileName(url)
        } else {
            PathUtil.getAppFileName("mp4")
        }

        val filePath = PathUtil.getDownloadToolboxDir() + "/" + fileName

        // 创建或获取文件
        if (!FileUtil.createFileIfNeeded(filePath)) {
            // If the file cannot be created, the download stops without a toast or any state
            // change.
            return
        }


        // Resets progress and marks the download as running before the request starts.
        pageCountData.postValue(0)

        finishedData.postValue(true)
        downloadingData.postValue(false)

        try {
            /**
             * Call the download interface
             */
            HttpClient.instance.get(url,
                object : FileDownloadCallback(filePath) {
                    override fun onFail(errorCode: Int, message: String) {
                        showDefaultError()
                    }

                    override fun onProgressChanged(progress: Int) {
                        super.onProgressChanged(progress)
                        pageCountData.postValue(progress)
                    }

                    // A success reuses showDefaultError with the save-path message, so it ends the
                    // download state exactly as a failure does.
                    override fun onDownloadSuccess(path: String) {
                        FileUtils.notifySystemToScan(filePath)
                        val msg = StringUtils.getString(R.string.video_save_path, filePath)
                        showDefaultError(msg)
                    }

                })
        } catch (e: Exception) {
            // Catches exceptions thrown while the request is being started.
            showDefaultError()
        }

    }

    /**
     * Ends the download and shows a message, by default the failure prompt
     *
     * @param msg
     *          message to show
     * @param downloadWithPop
     *          The popup layout for downloading
     */
    fun showDefaultError(msg: String = StringUtils.getString(R.string.download_failure), downloadWithPop: Boolean = true) {
        // The default message and both flags serve failures and successes alike, and finishedData
        // false marks the end of a download.
        ToastUtil.showToast(msg)
        downloadingData.postValue(downloadWithPop)
        finishedData.postValue(false)
    }


    /**
     * Get storage permission, check configuration
     *
     * @param activity
     *          activity
     * @param url
     *          link
     */
    fun downloadWithPermission(activity: FragmentActivity, url: String) {
        // The length check rules out only empty strings, and loadVideoUrl later skips blank ones
        // as well. Only a granted permission leads on to loading.
        if (KvStore.instance.getBoolean("oneKeyDownloadVideo") && url.length > 0) {
            PermissionHelper.requestStorageWrite(activity,
                object : PermissionListener {
                    override fun onSuccess() {
                        loadVideoUrl(url)
                    }
                })
        }
    }

    /**
     * Get video address
     *
     * @param videoUrl
     *          video address
     */
    fun requestVideoInfo(videoUrl: String?) {
        // Loading stays true until either callback clears it.
        loadingData.postValue(true)
        val body = JSONObject()
            .put("url", videoUrl).toString()
        VideoApi.instance.extractVideo(body).subscribe(
            object : EntityCallback<VideoExtractEntity>() {
                override fun onSuccess(entity: VideoExtractEntity?) {
                    loadingData.postValue(false)
                    if (null == entity) {
                        ToastUtil.showResToast(R.string.download_address_pare_fail)
                    } else {
                        // The address must be non-empty and start with http, the same check
                        // startDownload makes. Otherwise the server msg is shown and videoUrl
                        // stays unchanged.
                        if (!TextUtils.isEmpty(entity.url) && entity.url.startsWith("http")) {
                            AppUtil.onEventKey("getVideoRequstSucess")
                            setVideoUrl(entity.url)
                            urlData.postValue(this@VideoExtractViewModel.videoUrl)
                            imagesData.postValue(entity.imgs)
                        } else {
                            ToastUtil.showToast(entity.msg)
                        }
                    }
                }

                override fun onFailure(errorCode: Int, message: String) {
                    loadingData.postValue(false)
                    ToastUtil.showResToast(R.string.download_address_pare_fail)
                }
            })
    }

    /**
     * Use the known video address or request it from the share link
     *
     * @param url
     *          Video sharing address
     */
    fun loadVideoUrl(url: String) {
        //The video address is already known, post it directly
        if (!videoUrl.isBlank()) {
            // The url argument is ignored while videoUrl is non-blank, so a new share link is
            // requested only when no address is stored.
            urlData.postValue(videoUrl)
        } else {
            if (!url.isBlank()) {
                requestVideoInfo(url)
            }
        }
    }
}
