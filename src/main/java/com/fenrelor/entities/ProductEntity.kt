package com.fenrelor.entities

/**
 * 商品
 */
data class ProductEntity(
    val amount: Int,
    val goodsExplain: String,
    val goodsId: String,
    val iosProductId: String,
    val name: String,
    val platform: String,
    var totalFee: Int,
    var beforeAmount: Int,
    var isChecked: Boolean = false,
)
