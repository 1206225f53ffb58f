// Opens the system settings page where the user grants or revokes this app's permissions.
package com.fenrelor.util.privacy

import android.content.Context
import com.blankj.utilcode.util.PermissionUtils

object PrivacyNavigator {
    /**
     * Every permission row leads to the same app-details settings page.
     */
    fun openPermissionSettings(context: Context) {
        PermissionUtils.launchAppDetailsSettings()
    }
}
