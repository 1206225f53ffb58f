/*
 * Pairs an Int icon with a name as a plain data class.
 */
package com.fenrelor.entities

data class MyEntity(
    val icon: Int,
    val name: String
)
