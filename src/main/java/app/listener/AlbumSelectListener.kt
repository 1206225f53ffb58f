/*
 * Turns the picture library's result callback into two overridable hooks that use only the first
 * selected item. A null or empty result delivers an empty path and null media, and cancel only
 * logs.
 */
package app.listener

import com.luck.picture.lib.entity.LocalMedia
import app.util.AppUtil
import app.util.LogUtil
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * 选择相册回调的接口，通知选中的路径
 */
open class AlbumSelectListener : OnResultCallbackListener<LocalMedia> {

    companion object {}

    /**
     * 通知结果
     *
     * @param result 结果文件的路径
     */
    open fun onResultPath(result: String) {

    }

    /**
     * 通知文件结果
     *
     * @param media 结果文件
     */
    open fun onMediaResult(media: LocalMedia?) {

    }

    override fun onResult(result: MutableList<LocalMedia>?) {
        if (result != null) {
            if (result.size > 0) {
                LogUtil.logInfo("OnAlbumCallbackListener", "文件信息：" + result[0])
                // AppUtil.getUploadPath derives the path that onResultPath receives, and
                // onMediaResult then gets the item itself.
                val path = AppUtil.getUploadPath(result[0])
                onResultPath(path)
                onMediaResult(result[0])
            } else {
                LogUtil.logError("OnAlbumCallbackListener", "选择的文件数据size是0")
                // An empty string, not null, signals "nothing selected" to onResultPath overrides.
                onResultPath("")
                onMediaResult(null)
            }
        } else {
            LogUtil.logError("OnAlbumCallbackListener", "选择的文件数据是空")
            onResultPath("")
            onMediaResult(null)
        }
    }

    override fun onCancel() {
        LogUtil.logError("OnAlbumCallbackListener", "选择相册取消")
    }

}
