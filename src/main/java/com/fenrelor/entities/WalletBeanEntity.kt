package com.fenrelor.entities

/**
 * Wallet bean的实体类
 */
data class WalletBeanEntity(
    val isRemind: Int,  // 是否提醒
    val signRecord: MutableList<SignRecordEntity>,  // 签名记录列表
    val walletInfo: WalletInfoEntity, // 钱包信息
    val buyProtocolUrl: String,   // 购买协议URL
    val videoCount: Int,    // 视频计数
    val videoMaxCount: Int      // 视频最大数量
)
