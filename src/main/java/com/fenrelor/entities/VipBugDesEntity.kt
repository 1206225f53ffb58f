/*
 * Immutable payload of integer counters, strings and two entity lists.
 */
package com.fenrelor.entities

/**
 * Both lists may hold null elements, but moDesc is the only nullable property.
 */
data class VipBugDesEntity(
    val authInfo: List<AuthInfoEntity?>,
    val desc: String,
    val isVip: Int,
    val lastNum: Int,
    val protocolDatas: List<ProtocolDataEntity?>,
    val vipPageTitle: String,
    val vipPrice: Int,
    val vipTime: String,
    val vipTitle: String,
    val lastDesc: String,
    val moDesc: String?
)
