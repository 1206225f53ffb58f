// Map marker clustering: groups items closer than gridSize screen pixels into one marker, icons from the icon provider.
package app.location.cluster

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Clusters are built once, in init, at the map's zoom at that moment; markers keep the default
 * icon until setIconProvider runs, and release takes them off the map. Taps reach clickListener
 * through onMarkerClick, which this class registers on the map.
 */
class ClusterManager(
    private val map: AMap,
    items: List<ClusterItem>,
    private val gridSize: Int,
    private val context: Context?
) : AMap.OnMarkerClickListener {

    /**
     * The center is the first item's position and does not move as more items join.
     */
    private class Cluster(var center: LatLng) {
        val items = ArrayList<ClusterItem>()
        var marker: Marker? = null
    }

    private val clusters = ArrayList<Cluster>()
    private val iconCache = ConcurrentHashMap<String, BitmapDescriptor>()
    private var clickListener: ClusterClickListener? = null
    private var iconProvider: ClusterIconProvider? = null

    init {
        // World width in pixels at the current zoom, e.g. zoom 10 gives 256 × 1024 = 262144 px, so
        // gridSize is compared in screen pixels.
        val scale = 256.0 * 2.0.pow(map.cameraPosition.zoom.toDouble())
        for (item in items) {
            val point = worldPoint(item.position, scale)
            // Greedy and order dependent: an item joins the first cluster whose center lies within
            // gridSize pixels, measured to that center rather than to the other members.
            val cluster = clusters.firstOrNull { distance(worldPoint(it.center, scale), point) < gridSize }
            if (cluster == null) {
                clusters.add(Cluster(item.position).also { it.items.add(item) })
            } else {
                cluster.items.add(item)
            }
        }
        for (cluster in clusters) {
            cluster.marker = map.addMarker(MarkerOptions().position(cluster.center))
        }
        map.setOnMarkerClickListener(this)
    }

    fun setClusterClickListener(listener: ClusterClickListener) {
        clickListener = listener
    }

    /** Sets the icon source and gives every marker its icon */
    fun setIconProvider(provider: ClusterIconProvider) {
        iconProvider = provider
        for (cluster in clusters) {
            // Each cluster starts with one item, so first() has an element; the state passed is
            // the group size, so a lone item gets the state-1 picture, and the empty avatar means
            // no image load happens here.
            val first = cluster.items.first()
            cluster.marker?.setIcon(createMarkerIcon(first.markerUserId, cluster.items.size, "", false))
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Markers not made here return false, leaving them to the map's own handling.
        val cluster = clusters.firstOrNull { it.marker == marker } ?: return false
        clickListener?.onClick(marker, cluster.items)
        return true
    }

    /**
     * Icon of a marker: the provider's picture for [state] (1 one item, else the group size, which is
     * written on it); a selected single item also shows its avatar from [avatarUrl]. Blocks while the
     * avatar loads, so call it off the main thread.
     */
    fun createMarkerIcon(userId: String, state: Int, avatarUrl: String, isSelected: Boolean): BitmapDescriptor? {
        // Keyed by user, state and selection, so a repeat call returns the first descriptor built
        // for that combination.
        val key = "$userId-$state-$isSelected"
        iconCache[key]?.let { return it }
        val drawable = iconProvider?.getMarkerIcon(state) ?: return null
        val fallback = SizeUtils.dp2px(40f)
        // Drawables without an intrinsic size report -1, so a 40 dp square is used instead.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else fallback
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else fallback
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        if (state != 1) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.WHITE
            paint.textSize = height / 3f
            paint.textAlign = Paint.Align.CENTER
            // Example: a 120 px tall picture gets 40 px text with its baseline at 73.3 px, which
            // puts the digits near the middle.
            canvas.drawText(state.toString(), width / 2f, height / 2f + paint.textSize / 3, paint)
        } else if (isSelected && avatarUrl.isNotEmpty() && context != null) {
            // Example: a 120 × 120 picture gets an 80 px avatar at left 20 and top 10, in the
            // upper part of the picture.
            val size = minOf(width, height) * 2 / 3
            val avatar = try {
                // get() waits for the load; any failure gives null, and the icon is then drawn and
                // cached without the avatar.
                Glide.with(context).asBitmap().load(avatarUrl).circleCrop().submit(size, size).get()
            } catch (e: Exception) {
                null
            }
            if (avatar != null) {
                val left = (width - size) / 2f
                val top = (height - size) / 4f
                canvas.drawBitmap(avatar, Rect(0, 0, avatar.width, avatar.height), RectF(left, top, left + size, top + size), null)
            }
        }
        val descriptor = BitmapDescriptorFactory.fromBitmap(bitmap) ?: return null
        iconCache[key] = descriptor
        return descriptor
    }

    /** Takes the markers off the map */
    fun release() {
        for (cluster in clusters) {
            cluster.marker?.remove()
        }
        // After release, createMarkerIcon returns null for anything not cached, because the
        // provider is cleared too.
        clusters.clear()
        iconCache.clear()
        clickListener = null
        iconProvider = null
    }

    /** Web-Mercator pixel position at the given world size */
    private fun worldPoint(latLng: LatLng, scale: Double): DoubleArray {
        val x = (latLng.longitude + 180.0) / 360.0 * scale
        // The ±85.0511 clamp is the Web Mercator latitude limit and keeps the logarithm finite at
        // the poles.
        val s = sin(Math.toRadians(latLng.latitude.coerceIn(-85.0511, 85.0511)))
        // y runs from 0 at the north edge to scale at the south edge; the equator maps to scale /
        // 2.
        val y = (0.5 - ln((1 + s) / (1 - s)) / (4 * PI)) * scale
        return doubleArrayOf(x, y)
    }

    private fun distance(a: DoubleArray, b: DoubleArray): Double {
        val dx = a[0] - b[0]
        val dy = a[1] - b[1]
        return sqrt(dx * dx + dy * dy)
    }
}
