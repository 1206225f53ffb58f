/*
 * Copies the previewed GIF to a given target path and reports whether the copy worked; the caller
 * runs it on an IO thread.
 */
package com.fenrelor.ui.activity.video

import app.picture.select.MediaScanner
import app.utils.file.FileUtil
import com.blankj.utilcode.util.FileUtils

// 将预览的gif复制到保存路径
class SaveGifTask(
    private val savePath: String,
    private val activity: VideoToGifPreviewActivity
) {
    /**
     * Creates the target file, copies from the activity's path, then asks the media scanner to
     * index the target even if the copy failed, and returns the copy result.
     */
    fun run(): Boolean {
        FileUtil.createFileIfNeeded(savePath)
        val result = FileUtils.copy(activity.audioPath, savePath)
        MediaScanner.scanFile(savePath)
        return result
    }
}
