/*
 * Holds WeChat Pay request fields; only packageStr has no default, so callers must always supply
 * it.
 */
package com.fenrelor.entities

data class WeChatPayEntity(
    val appid: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    val packageStr: String,
    val noncestr: String = "",
    val timestamp: String = "",
    val sign: String = "",
)
