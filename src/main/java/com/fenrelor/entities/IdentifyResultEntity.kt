/*
 * Holds three strings, each defaulting to empty, for an identify result.
 */
package com.fenrelor.entities

data class IdentifyResultEntity (
    val text:String = "",
    val dst:String = "",
    val scr:String = "",
)
