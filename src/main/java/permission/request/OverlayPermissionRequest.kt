/*
 * Handles the SYSTEM_ALERT_WINDOW permission for a PermissionBuilder. An undeclared permission
 * finishes at once. When both the device and the target SDK are at least M, an already-allowed
 * overlay finishes, and otherwise the refusal goes to a callback if one is set. Below M the
 * permission counts as granted. onRequestResult ignores its list and opens the overlay request
 * again.
 */
package permission.request

import android.os.Build
import android.provider.Settings

class OverlayPermissionRequest(permissionBuilder: PermissionBuilder) :
    PermissionRequest(permissionBuilder) {

    override fun onRequestResult(permissions: List<String>) {
        permissionBuilder.requestOverlayPermission(this)
    }

    override fun request() {
        if (!permissionBuilder.isOverlayDeclared()) {
            finish()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionBuilder.getTargetSdkVersion() >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(permissionBuilder.getTopActivity())) {
                finish()
            } else if (permissionBuilder.callback == null
                && permissionBuilder.simpleCallback == null
            ) {
                // With no callback there is no one to report the refusal to, so the overlay
                // request opens at once.
                permissionBuilder.requestOverlayPermission(this)
            } else {
                val refusedPermissions: List<String> = listOf(
                    android.Manifest.permission.SYSTEM_ALERT_WINDOW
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
            // Before M the overlay needs no runtime grant, so it moves from pending to granted
            // before finishing.
            permissionBuilder.grantedPermissions.add(android.Manifest.permission.SYSTEM_ALERT_WINDOW)
            permissionBuilder.pendingPermissions.remove(android.Manifest.permission.SYSTEM_ALERT_WINDOW)
            finish()
        }
    }


}
