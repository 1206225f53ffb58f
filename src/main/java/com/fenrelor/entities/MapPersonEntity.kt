/*
 * Exposes a person's map record as a ClusterItem, reading the avatar, id and position from its
 * fields on each access.
 */
package com.fenrelor.entities

import com.amap.api.maps.model.LatLng
import app.location.cluster.ClusterItem

data class MapPersonEntity(
    val url: String = "",
    var account: String = "",
    var icon: String = "",
    var latitude: String = "0",
    var longitude: String = "0",
    var name: String = "",
    var updateTime: String = "",
    var userId: String = ""
) : ClusterItem {
    override val avatarUrl: String
        get() = icon
    override val markerUserId: String
        get() = userId
    /**
     * Both strings are parsed on every read: the "0" defaults give 0.0, 0.0, and non-numeric text
     * throws NumberFormatException.
     */
    override val position: LatLng
        get() = LatLng(latitude.toDouble(), longitude.toDouble())
}
