/*
 * Carries an integer flag and an optional string-keyed data map, which stays null unless passed
 * in.
 */
package com.fenrelor.entities

class EventBusEntity(val flag: Int) {
    var dataMap: Map<String, Any>? = null

    /**
     * Calls with only a flag pick the primary constructor, so dataMap keeps its null default.
     */
    constructor(flag: Int, dataMap: Map<String, Any>? = null) : this(flag) {
        this.dataMap = dataMap
    }
}
