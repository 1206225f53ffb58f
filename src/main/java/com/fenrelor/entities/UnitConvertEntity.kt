/*
 * Selectable unit entry that carries a conversion factor.
 */
package com.fenrelor.entities

/**
 * The factor defaults to 0.0 when it is omitted.
 */
data class UnitConvertEntity(
    val name: Int,
    val factor: Double = 0.0,
    var isChecked: Boolean = false,
)
