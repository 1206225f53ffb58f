/*
 * Immutable data record holding three strings: auth, common and vipAuth.
 */
package com.fenrelor.entities

data class AuthInfoEntity(
    val auth: String,
    val common: String,
    val vipAuth: String
)
