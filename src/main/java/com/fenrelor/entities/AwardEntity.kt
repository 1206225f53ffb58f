package com.fenrelor.entities

/**
 * Holds one award record; every field is nullable, so absent values are null.
 */
data class AwardEntity(
    val awId: String?,
    val award: String?,
    val during: String?,
    val icon: String?,
    val name: String?,
    val status: Int?,
    val time: String?,
    val userId: String?
)
