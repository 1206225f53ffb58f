/*
 * Forwards a successful permission request to the preview activity, which then runs its save
 * routine.
 */
package com.fenrelor.ui.activity.video

import app.permission.PermissionListener

class PermissionCallback(
    private val activity: VideoToGifPreviewActivity
) : PermissionListener {
    override fun onSuccess() {
        activity.save()
    }
}
