package com.fenrelor.entities

/**
 * 团队信息
 */
data class TeamInfoEntity(
    val desc: String,
    val userList: List<TeamUserInfoEntity>,
)
