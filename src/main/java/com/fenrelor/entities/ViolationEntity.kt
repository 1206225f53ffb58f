/*
 * Named item with a checked flag defaulting to false; toggling isChecked changes equals and
 * hashCode.
 */
package com.fenrelor.entities

data class ViolationEntity(
    val name: String,
    var isChecked: Boolean = false
)
