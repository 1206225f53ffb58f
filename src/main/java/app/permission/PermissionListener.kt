package app.permission

import com.permissionx.guolindev.callback.RequestCallback

/**
 * 系统权限的结果监听的接口
 *
 */
interface PermissionListener : RequestCallback {

    /**
     * 获取权限的结果
     *
     * @param allGranted    是否全部同意
     * @param grantedList   同意的列表
     * @param deniedList    拒绝的列表
     */
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        // Any denied permission routes to onDenied. The granted and denied lists are not passed
        // on.
        if (allGranted) {
            onSuccess()
        } else {
            onDenied()
        }
    }

    /**
     * 获取全部权限后回调
     */
    fun onSuccess() {

    }

    /**
     * 存在拒绝的权限的回调
     */
    fun onDenied() {

    }
}
