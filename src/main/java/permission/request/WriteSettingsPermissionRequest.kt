/*
 * Handles the WRITE_SETTINGS permission for a PermissionBuilder. An undeclared permission finishes
 * at once. When both the device and the target SDK are at least M, a grant already seen by
 * Settings.System.canWrite finishes, and otherwise the refusal goes to a callback if one is set.
 * Below M the permission counts as granted. onRequestResult ignores its list and opens the
 * write-settings request again.
 */
package permission.request

import android.os.Build
import android.provider.Settings

class WriteSettingsPermissionRequest(permissionBuilder: PermissionBuilder) :
    PermissionRequest(permissionBuilder) {

    override fun onRequestResult(permissions: List<String>) {
        permissionBuilder.requestWriteSettingsPermission(this)
    }

    override fun request() {
        if (!permissionBuilder.isWriteSettingsDeclared()) {
            finish()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionBuilder.getTargetSdkVersion() >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(permissionBuilder.getTopActivity())) {
                finish()
            } else if (permissionBuilder.callback == null
                && permissionBuilder.simpleCallback == null
            ) {
                // With no callback there is no one to report the refusal to, so the write-settings
                // request opens at once.
                permissionBuilder.requestWriteSettingsPermission(this)
            } else {
                val refusedPermissions: List<String> = listOf(
                    android.Manifest.permission.WRITE_SETTINGS
                )
                // simpleCallback is used only when callback is null, and the true flag goes only
                // to callback.
                permissionBuilder.callback?.onPermissionResult(
                    activity,
                    refusedPermissions,
                    true
                ) ?: permissionBuilder.simpleCallback?.onPermissionResult(
                    activity,
                    refusedPermissions
                )
            }
        } else {
            // Before M, writing system settings needs no runtime grant, so the permission moves
            // from pending to granted before finishing.
            permissionBuilder.grantedPermissions.add(android.Manifest.permission.WRITE_SETTINGS)
            permissionBuilder.pendingPermissions.remove(android.Manifest.permission.WRITE_SETTINGS)
            finish()
        }
    }


}
