package com.fenrelor.ui.activity.sound

import com.fenrelor.utils.PermissionUtils

class NoiseDetectPermissionListener(
    private val noiseDetectActivity: NoiseDetectActivity
) : PermissionUtils.PermissionCallback {

    /**
     * On grant, toggles through the activity. This starts detection only while the button still
     * shows the start label.
     */
    override fun onSuccess() {
        super.onSuccess()
        NoiseDetectActivity.toggleDetection(noiseDetectActivity)
    }

    override fun onDenied() {
        super.onDenied()
    }

    override fun onPermissionResult(
        granted: Boolean,
        permissions: List<String>,
        ungrantedPermissions: List<String>
    ) {
        super.onPermissionResult(granted, permissions, ungrantedPermissions)
    }
}
