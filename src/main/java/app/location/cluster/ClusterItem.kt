// A point the cluster manager places on the map: where it is and whose avatar it shows.
package app.location.cluster

import com.amap.api.maps.model.LatLng

interface ClusterItem {
    val position: LatLng
    val avatarUrl: String
    val markerUserId: String
}
