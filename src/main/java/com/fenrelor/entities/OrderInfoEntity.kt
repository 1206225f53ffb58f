/*
 * Holds one order's full record as an immutable value; every field must be supplied, since none
 * has a default.
 */
package com.fenrelor.entities

data class OrderInfoEntity(
    val amount: Int,
    val createTime: String,
    val env: Int,
    val goodsExplain: String,
    val orderExplain: String,
    val payExpirationTime: String,
    val payType: Int,
    val platform: String,
    val thirdTradeNo: String,
    val totalFee: Int,
    val tradeNo: String,
    val tradeState: Int,
    val updateTime: String,
    val userId: String
)
