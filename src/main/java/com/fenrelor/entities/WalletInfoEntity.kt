package com.fenrelor.entities

// 钱包信息的实体类
data class WalletInfoEntity(
    val amount: Int,
    val createTime: String,
    val state: Int,
    val updateTime: String,
    val userId: String
)
