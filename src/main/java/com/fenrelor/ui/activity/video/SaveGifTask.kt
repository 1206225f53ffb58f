package com.fenrelor.ui.activity.video

import com.blankj.utilcode.util.p_2
import nd.GifChecker
import pd.CacheCleaner

// 将预览的gif复制到保存路径
class SaveGifTask(
    private val savePath: String,
    private val activity: VideoToGifPreviewActivity
) {
    fun run(): Boolean {
        GifChecker.prepareFile(savePath)
        val result = p_2.b(activity.audioPath, savePath)
        // This runs even if the copy failed; only the copy result is returned.
        CacheCleaner.onFileSaved(savePath)
        return result
    }
}
