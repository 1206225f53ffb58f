// Gives the base picture of a cluster marker; state 1 is a single item, any other a group.
package app.location.cluster

import android.graphics.drawable.Drawable

interface ClusterIconProvider {
    fun getMarkerIcon(mState: Int): Drawable
}
