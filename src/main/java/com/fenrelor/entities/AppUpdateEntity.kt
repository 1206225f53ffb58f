/*
 * Mutable data record for an app update's title, description, version name, url, platform and
 * integer flags.
 */
package com.fenrelor.entities

data class AppUpdateEntity(
    var describe: String,
    var forceUpdate: Int,
    var id: Int,
    var platform: String,
    var state: Int,
    var title: String,
    var url: String,
    var versionName: String
)
