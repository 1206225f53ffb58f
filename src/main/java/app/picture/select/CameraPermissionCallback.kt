/*
 * Receives the camera permission result for the capture flow. On a grant it opens the camera
 * through PictureSelectHelper.openCameraCapture with its stored flags; on a denial it records a
 * flag for later calls.
 */
package app.picture.select

import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import app.permission.PermissionListener
import app.util.KvStore

/**
 * 相机权限回调
 *
 * 设计原则：
 * - 配置参数全部由外部决定（PictureSelectHelper 传入），本类只负责接收权限结果并执行拍照
 */
class CameraPermissionCallback(
    private val activity: FragmentActivity,
    private val callback: OnResultCallbackListener<LocalMedia>,
    private val enableCrop: Boolean,
    private val enableCamera: Boolean
) : PermissionListener {
    override fun onDenied() {
        super.onDenied()
        // checkPrivacyThenCapture reads this flag and skips its hint dialog once it is set.
        KvStore.put("permissionCamera", true)
    }

    override fun onSuccess() {
        PictureSelectHelper.openCameraCapture(activity, callback, enableCrop, enableCamera)
    }
}
