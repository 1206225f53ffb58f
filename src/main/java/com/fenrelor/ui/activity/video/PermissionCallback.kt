package com.fenrelor.ui.activity.video

import com.fenrelor.utils.PermissionUtils

class PermissionCallback(
    private val activity: VideoToGifPreviewActivity
) : PermissionUtils.PermissionCallback {
    /**
     * Saving starts only after the permission request succeeds.
     */
    override fun onSuccess() {
        activity.save()
    }
}
