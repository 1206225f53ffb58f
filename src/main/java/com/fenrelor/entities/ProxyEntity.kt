package com.fenrelor.entities

/**
 * 代理
 */
data class ProxyEntity(
    val account: String,
    val ip: String,
    val password: String,
    val port: String,
    val url: String,
)
