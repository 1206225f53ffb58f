package com.fenrelor.entities

/**
 * 协议
 */
data class ProtocolDataEntity(
    val name: String,
    val url: String,
)
