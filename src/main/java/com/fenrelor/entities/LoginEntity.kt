/*
 * Bundles a login token string with the UserInfoEntity returned alongside it.
 */
package com.fenrelor.entities

data class LoginEntity(val token: String, val userInfo: UserInfoEntity)
