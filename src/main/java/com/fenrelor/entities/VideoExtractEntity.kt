/*
 * Mutable holder of url and msg strings plus a read-only list of image strings.
 */
package com.fenrelor.entities

data class VideoExtractEntity(
    var url: String,
    var msg: String,
    var imgs: List<String>,
)
