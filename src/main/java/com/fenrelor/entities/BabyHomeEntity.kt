package com.fenrelor.entities

/**
 * Splash ad response; openBaobeihuijia equal to 1 enables the ad.
 */
data class BabyHomeEntity(
    val baobeihuijiaChildInfo: BaobeihuijiaChildInfo?,
    val baobeihuijiaSec: Int?,
    val htmlStr: String?,
    val openBaobeihuijia: Int?
)
