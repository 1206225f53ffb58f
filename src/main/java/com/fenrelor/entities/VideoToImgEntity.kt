/*
 * Pairs a file with its selection flag.
 */
package com.fenrelor.entities

import java.io.File

/**
 * Data-class equality compares isChecked as well as file.
 */
data class VideoToImgEntity(
    val file: File,
    var isChecked: Boolean = false
)
