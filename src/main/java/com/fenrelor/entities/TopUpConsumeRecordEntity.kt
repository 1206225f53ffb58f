/*
 * Immutable record pairing integer amount and type with four string fields.
 */
package com.fenrelor.entities

data class TopUpConsumeRecordEntity(
    val amount: Int,
    val createTime: String,
    val desc: String,
    val flowId: String,
    val type: Int,
    val userId: String
)
