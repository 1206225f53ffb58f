/*
 * Data record pairing a date string with that date's list of news strings.
 */
package com.fenrelor.entities

data class DailyListEntity(
    var date: String,
    var news: List<String>,
)
