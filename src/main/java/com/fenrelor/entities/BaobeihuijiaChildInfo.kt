/*
 * Holds one child record as immutable fields, all nullable, so a record can be built with any
 * subset of values missing.
 */
package com.fenrelor.entities

/**
 * Only ecpm (Double) and id (Int) are numeric; dates, times, height and image fields are kept as
 * strings.
 */
data class BaobeihuijiaChildInfo(
    val babyImage: String?,
    val babyImages: String?,
    val birthDate: String?,
    val createTime: String?,
    val detailUrl: String?,
    val ecpm: Double?,
    val featureDescription: String?,
    val followVolunteer: String?,
    val gender: String?,
    val htmlStr: String?,
    val id: Int?,
    val missingHeight: String?,
    val missingLocation: String?,
    val missingTime: String?,
    val missingType: String?,
    val name: String?,
    val otherInfo: String?,
    val registerTime: String?,
    val seekCategory: String?,
    val seekNo: String?,
    val updateTime: String?,
)
