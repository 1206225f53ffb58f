/*
 * Immutable data record for a purchasable tool: per-platform tool ids, goods id, price, title, and
 * plain and VIP counts and scales.
 */
package com.fenrelor.entities

data class BuyToolInfoEntity(
    val androidToolsId: Int,
    val content: String,
    val count: Int,
    val defaultCount: Int,
    val goodsId: Int,
    val iosToolsId: Int,
    val lastCountDesc: String,
    val price: Int,
    val title: String,
    val type: Int,
    val vipCount: Int,
    val scale: Int,
    val vipScale: Int
)
