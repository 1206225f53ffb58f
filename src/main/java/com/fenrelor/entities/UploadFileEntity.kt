/*
 * Mutable holder of two URL strings that can be reassigned after construction.
 */
package com.fenrelor.entities

data class UploadFileEntity(
    var fileUrl: String,
    var url: String
)
