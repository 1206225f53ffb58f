/*
 * Requests ordinary runtime permissions for a PermissionBuilder. request records the permissions
 * that are already granted on the builder and finishes if none are missing. If a callback is
 * pending, the missing list goes to that callback once instead of a prompt. Otherwise the builder
 * prompts with this request, and onRequestResult either prompts again or finishes.
 */
package permission.request

import permission.PermissionChecker

class NormalPermissionRequest(permissionBuilder: PermissionBuilder) :
    PermissionRequest(permissionBuilder) {

    override fun onRequestResult(permissions: List<String>) {
        // The set joins the already-granted permissions with the given ones without duplicates,
        // e.g. granted {CAMERA} and given [CAMERA, LOCATION] prompts for both; the request
        // finishes only when both are empty.
        val reRequestPermissions = HashSet(permissionBuilder.grantedPermissions)
        reRequestPermissions.addAll(permissions)
        if (reRequestPermissions.isNotEmpty()) {
            permissionBuilder.requestPermissions(
                reRequestPermissions,
                this
            )
        } else {
            finish()
        }
    }


    override fun request() {
        val requestedPermissions: MutableList<String> = ArrayList()
        for (permission in permissionBuilder.permissions) {
            if (PermissionChecker.isGranted(permissionBuilder.getTopActivity(), permission)) {
                permissionBuilder.grantedPermissions.add(permission)
            } else {
                requestedPermissions.add(permission)
            }
        }
        if (requestedPermissions.isEmpty()) {
            finish()
            return
        }
        if (permissionBuilder.isCallbackPending
            && (permissionBuilder.callback != null || permissionBuilder.simpleCallback != null)
        ) {
            // Clearing the flag makes the next request() call go straight to the prompt.
            permissionBuilder.isCallbackPending = false
            permissionBuilder.tempPermissions.addAll(requestedPermissions)
            permissionBuilder.callback?.onPermissionResult(
                activity,
                requestedPermissions,
                true
            ) ?: permissionBuilder.simpleCallback?.onPermissionResult(
                activity,
                requestedPermissions
            )
        } else {
            // The full list is passed, including permissions found granted above.
            permissionBuilder.requestPermissions(permissionBuilder.permissions, this)
        }
    }


}
