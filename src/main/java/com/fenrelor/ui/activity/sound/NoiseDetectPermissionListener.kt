/*
 * Forwards the audio permission result to NoiseDetectActivity: success toggles detection through
 * the companion's toggleDetection, while denial and the full result only run the
 * PermissionListener defaults.
 */
package com.fenrelor.ui.activity.sound

import app.permission.PermissionListener

class NoiseDetectPermissionListener(
    private val noiseDetectActivity: NoiseDetectActivity
) : PermissionListener {

    override fun onSuccess() {
        super.onSuccess()
        NoiseDetectActivity.toggleDetection(noiseDetectActivity)
    }

    override fun onDenied() {
        super.onDenied()
    }

    override fun onResult(
        granted: Boolean,
        permissions: List<String>,
        ungrantedPermissions: List<String>
    ) {
        super.onResult(granted, permissions, ungrantedPermissions)
    }
}
