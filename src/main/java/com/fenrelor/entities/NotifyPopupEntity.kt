/*
 * Holds a notification popup's title, body, pid and type as read-only values.
 */
package com.fenrelor.entities

data class NotifyPopupEntity(
    val body: String,
    val pid: Int,
    val title: String,
    val type: Int
)
