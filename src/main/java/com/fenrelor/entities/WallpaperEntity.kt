/*
 * Holds one wallpaper record, including its category id list and review explanation; every field
 * is var, so isChecked can be toggled in place.
 */
package com.fenrelor.entities

data class WallpaperEntity(
    var classList: MutableList<String>,
    var collect: Int,
    var createTime: String,
    var md5: String,
    var reviewExplain: String,
    var state: Int,
    var type: Int,
    var updateTime: String,
    var userId: String,
    var wpId: String,
    var wpName: String,
    var wpUrl: String,
    var isChecked: Boolean
):BaseEntity()
