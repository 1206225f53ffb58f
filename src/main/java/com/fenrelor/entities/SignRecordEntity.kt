package com.fenrelor.entities

/**
 * 签到记录
 */
data class SignRecordEntity(
    val amount: Int,
    val isToday: Int,
    val signDay: Int,
    val signTime: String,
    val status: Int,
    val whatDay: String,
)
