/*
 * Holds one wallpaper category's id, name and state as mutable fields.
 */
package com.fenrelor.entities

data class WallpaperCategoryEntity(
    var classId: String,
    var className: String,
    var state: Int,
)
