/*
 * Recursive tree node whose child list holds nested entries of the same type.
 */
package com.fenrelor.entities

data class CityEntity(
    var child: List<CityEntity>,
    var id: Int,
    var title: String,
    var type: Int
)
