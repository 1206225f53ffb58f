/*
 * Immutable wrapper around one codeId string, with value-based equality and copy().
 */
package com.fenrelor.entities

data class VerifyCodeEntity(
    val codeId: String
)
