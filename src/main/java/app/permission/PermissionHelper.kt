/*
 * Groups Android runtime permissions into fixed lists and requests them through PermissionX. Each
 * requestXxx helper picks one list and calls requestActivityPermissions, which builds a
 * PermissionMediator and hands it to request. requestFragmentPermissions builds its mediator the
 * same way. request attaches showDeniedDialog as the forward-to-settings handler, so permissions
 * denied with no further in-app prompt lead to a settings dialog, and the outcome reaches the
 * caller's RequestCallback. The isXxxGranted checks query PermissionX against the application
 * instance and need no activity. The getters return the same list instances the request helpers
 * use.
 */
package app.permission

import android.Manifest
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenrelor.app.MainApplication
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ForwardScope

/**
 * 该类是获取权限的辅助类
 *
 */
object PermissionHelper {

    /**
     * Plain location pair returned by getLocationPermissions; requestLocation asks for the sensor
     * variant below instead.
     */
    val LOCATION_PERMISSIONS = arrayListOf(
        // 获取粗略定位的权限
        Manifest.permission.ACCESS_COARSE_LOCATION,
        // 获取精准定位的权限
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Location plus BODY_SENSORS; this is the list requestLocation actually requests.
     */
    val LOCATION_SENSOR_PERMISSIONS = arrayListOf(
        // 获取粗略定位的权限
        Manifest.permission.ACCESS_COARSE_LOCATION,
        // 获取精准定位的权限
        Manifest.permission.ACCESS_FINE_LOCATION,
        // 传感器
        Manifest.permission.BODY_SENSORS
    )

    val STORAGE_CAMERA_PERMISSIONS = arrayListOf(
        // 读取SD卡
        Manifest.permission.READ_EXTERNAL_STORAGE,
        // 写入SD卡
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    val READ_STORAGE_CAMERA_PERMISSIONS = arrayListOf(
        // 读取SD卡
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * Requested by requestStorageWrite; requestStorage uses the read-only list below.
     */
    val READ_WRITE_STORAGE_PERMISSIONS = arrayListOf(
        // 读取SD卡
        Manifest.permission.READ_EXTERNAL_STORAGE,
        // 写入SD卡
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    val READ_STORAGE_PERMISSIONS = arrayListOf(
        // 读取SD卡
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    /**
     * Single-item lists still go through the list-based request path, as requestCamera and
     * requestAudio do.
     */
    val CAMERA_PERMISSIONS = arrayListOf(Manifest.permission.CAMERA)
    val AUDIO_PERMISSIONS = arrayListOf(Manifest.permission.RECORD_AUDIO)

    /**
     * Marked for API 26 because READ_PHONE_NUMBERS exists only from that level, so code reading
     * this list, including getPhoneNumberPermissions, needs it too.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    val PHONE_NUMBER_PERMISSIONS = arrayListOf(
        // 读取手机状态信息
        Manifest.permission.READ_PHONE_STATE,
        // 读取手机号码
        Manifest.permission.READ_PHONE_NUMBERS
    )

    val PHONE_STATE_PERMISSIONS = arrayListOf(
        // 读取手机状态信息
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * 展示被拒绝的提示框
     *
     * @param scope          弹框的管理类
     * @param deniedList    拒绝的权限列表
     */
    private fun showDeniedDialog(scope: ForwardScope, deniedList: List<String>) {
        // PermissionX calls this with the permissions that can no longer be asked for in-app; the
        // message and both buttons are the same for any permission set.
        scope.showForwardToSettingsDialog(
            deniedList,
            "You need to allow necessary permissions in Settings manually",
            "OK",
            "Cancel"
        )
    }

    /**
     * 请求相机的权限
     *
     * @param activity      所在页面
     * @param callback      结果封装的对象
     */
    fun requestCamera(activity: FragmentActivity, callback: RequestCallback) {
        requestActivityPermissions(activity, CAMERA_PERMISSIONS, callback)
    }

    /**
     * 获取相机的权限
     *
     * @return 相机权限集合
     */
    fun getCameraPermissions(): ArrayList<String> = CAMERA_PERMISSIONS

    /**
     * 获取定位的权限
     *
     * @return 定位权限集合
     */
    fun getLocationPermissions(): ArrayList<String> = LOCATION_PERMISSIONS

    /**
     * 获取手机状态的权限
     *
     * @return 手机状态权限
     */
    fun getPhoneStatePermissions(): ArrayList<String> = PHONE_STATE_PERMISSIONS

    /**
     * 获取手机号码的权限
     *
     * @return 手机号码权限集合
     */
    fun getPhoneNumberPermissions(): ArrayList<String> = PHONE_NUMBER_PERMISSIONS

    /**
     * 判断是否获取了相机权限
     *
     * @return true：成功获取权限，false：未获取权限
     */
    fun isCameraGranted(): Boolean = isPermissionGranted(Manifest.permission.CAMERA)

    /**
     * 判断是否授予了权限
     *
     * @param permissions 权限
     * @return true：成功获取权限，false：未获取权限
     */
    fun isPermissionGranted(permissions: String): Boolean =
        PermissionX.isGranted(MainApplication.getInstance(), permissions)

    /**
     * 是否能获取存储空间的读权限
     *
     * @return true：成功获取权限，false：未获取权限
     */
    fun isStorageGranted(): Boolean = isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * 是否能获取录音的权限
     *
     * @return true：成功获取权限，false：未获取权限
     */
    fun isAudioGranted(): Boolean = isPermissionGranted(Manifest.permission.RECORD_AUDIO)

    /**
     * 所在位置权限
     *
     * @param activity      所在页面
     * @param callback      结果封装的对象
     */
    fun requestLocation(activity: FragmentActivity, callback: RequestCallback) {
        // A refused BODY_SENSORS makes allGranted false even when both location permissions are
        // granted.
        requestActivityPermissions(activity, LOCATION_SENSOR_PERMISSIONS, callback)
    }


    /**
     * 申请页面权限时做辅助的方法
     *
     * @param fragment      所在的fragment
     * @param permissions   需要的权限
     * @param callback      结果的回调
     */
    fun requestFragmentPermissions(
        fragment: Fragment, permissions: List<String>, callback: RequestCallback
    ) {
        // Only the mediator source differs from requestActivityPermissions; both then share
        // request.
        val permissionRequest = PermissionX.init(fragment)
        request(permissionRequest, permissions, callback)
    }

    /**
     * 申请页面权限时做辅助的方法
     *
     * @param activity      所在的activity页面
     * @param permissions   需要的权限
     * @param callback      结果的回调
     */
    fun requestActivityPermissions(
        activity: FragmentActivity, permissions: List<String>, callback: RequestCallback
    ) {
        // Every requestXxx helper in this object funnels through here with an activity.
        val permissionRequest = PermissionX.init(activity)
        request(permissionRequest, permissions, callback)
    }


    /**
     * 存储权限
     *
     * @param activity      所在页面
     * @param callback      结果封装的对象
     */
    fun requestStorage(activity: FragmentActivity, callback: RequestCallback) {
        // Read-only storage; isStorageGranted checks this same READ_EXTERNAL_STORAGE permission.
        requestActivityPermissions(activity, READ_STORAGE_PERMISSIONS, callback)
    }

    /**
     * 读写权限
     *
     * @param activity      所在页面
     * @param callback      结果封装的对象
     */
    fun requestStorageWrite(activity: FragmentActivity, callback: RequestCallback) {
        // Read and write are asked together, so refusing either one means not all granted.
        requestActivityPermissions(activity, READ_WRITE_STORAGE_PERMISSIONS, callback)
    }

    /**
     * 音频权限
     *
     * @param activity      所在页面
     * @param callback      结果封装的对象
     */
    fun requestAudio(activity: FragmentActivity, callback: RequestCallback) {
        // Record audio only; isAudioGranted checks the same permission without prompting.
        requestActivityPermissions(activity, AUDIO_PERMISSIONS, callback)
    }


    /**
     * 发起权限请求
     *
     * @param permissionRequest 权限请求对象
     * @param permissions       权限列表
     * @param callback          结果封装类
     */
    fun request(permissionRequest: PermissionMediator, permissions: List<String>, callback: RequestCallback) {
        // The permission list and the onForwardToSettings handler are set on the builder before
        // request starts the flow. showDeniedDialog is passed as a function reference that matches
        // the scope and denied-list signature.
        permissionRequest.permissions(permissions).onForwardToSettings(PermissionHelper::showDeniedDialog).request(callback)
    }
}
