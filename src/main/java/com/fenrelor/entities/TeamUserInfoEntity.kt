/*
 * Immutable value holder for five required, non-null strings, compared by value.
 */
package com.fenrelor.entities

data class TeamUserInfoEntity(
    val desc: String,
    val icon: String,
    val jobs: String,
    val name: String,
    val wx: String
)
