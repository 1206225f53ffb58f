/*
 * Mutable data record of a user's push time string and integer state.
 */
package com.fenrelor.entities

data class DailySettingEntity(
    var pushTime: String,
    var state: Int,
    var userId: String
)
