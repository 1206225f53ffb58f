package com.fenrelor.entities

//订单实体
data class OrderEntity(
    val orderBody: String = "",
    val tradeNo: String = ""
)
