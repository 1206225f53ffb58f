/*
 * Nullable ranking payload grouping award entries and rank rows with the caller's own position and
 * time.
 */
package com.fenrelor.entities

data class GameRankListEntity(
    val awardList: List<AwardEntity>?,
    val desc: String?,
    val list: List<RankListEntity>?,
    val myCurrent: Int?,
    val myTime: String?,
    val nowAward: String?,
)
