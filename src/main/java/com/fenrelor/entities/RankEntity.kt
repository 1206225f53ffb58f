package com.fenrelor.entities

/**
 * 排行榜
 */
data class RankEntity(
    val amount: Int,
    val icon: String,
    val name: String,
    val isVip: Int,
)
