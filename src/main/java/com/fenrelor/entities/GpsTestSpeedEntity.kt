/*
 * Holds mutable GPS speed-test readings, coordinates and address, each defaulting to zero or
 * empty.
 */
package com.fenrelor.entities

data class GpsTestSpeedEntity(
    var curSpeed: Int = 0,
    var maxSpeed: Int = 0,
    var averageSpeed: Int = 0,
    var satelliteCount: Int = 0,
    var gpsSignal: String = "",
    var altitude: Int = 0,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var addressFull: String = "",
)
