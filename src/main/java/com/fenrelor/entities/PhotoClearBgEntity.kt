/*
 * Wraps one img string, which is empty when no value is given.
 */
package com.fenrelor.entities

data class PhotoClearBgEntity(
    val img: String = ""
)
