/*
 * Receives the storage permission result for the gallery flow.
 * PictureSelectHelper.requestReadThenSelect builds it with every selector option, and onSuccess
 * passes those same values back to openPictureSelector in the same order, so the gallery opens
 * only after the grant.
 */
package app.picture.select

import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import app.permission.PermissionListener
import app.util.KvStore

/**
 * 读取存储权限回调
 *
 * 设计原则：
 * - 配置参数全部由外部决定（PictureSelectHelper 传入），本类只负责接收权限结果并打开选择器
 */
class PictureReadCallback(
    private val activity: FragmentActivity,
    private val callback: OnResultCallbackListener<LocalMedia>,
    private val chooseMode: Int,
    private val maxSelectNum: Int,
    private val selectedList: MutableList<LocalMedia>?,
    private val multiSelect: Boolean,
    private val enableCrop: Boolean,
    private val enableCamera: Boolean,
    private val enableCompress: Boolean,
    private val enableAudio: Boolean,
    private val hideAlbum: Boolean
) : PermissionListener {
    override fun onDenied() {
        super.onDenied()
        // Once this is stored, checkPrivacyThenSelect no longer shows its hint dialog and goes
        // straight to the permission request.
        KvStore.put("permissionRead", true)
    }

    override fun onSuccess() {
        PictureSelectHelper.openPictureSelector(
            activity, callback, chooseMode, maxSelectNum, selectedList, multiSelect,
            enableCrop, enableCamera, enableCompress, enableAudio, hideAlbum
        )
    }
}
