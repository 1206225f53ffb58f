// Tap on a cluster marker: the marker and the items grouped under it.
package app.location.cluster

import com.amap.api.maps.model.Marker

interface ClusterClickListener {
    fun onClick(marker: Marker?, items: List<ClusterItem>?)
}
