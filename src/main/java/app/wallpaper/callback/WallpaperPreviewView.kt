/*
 * A callback contract for a wallpaper preview screen covering paging, bitmap previews, ExoPlayer
 * media, favorite, rating, size and mode.
 */
package app.wallpaper.callback

import android.graphics.Bitmap
import com.google.android.exoplayer2.ExoPlayer

interface WallpaperPreviewView {
    fun setPage(position: Int)
    fun setCount(count: Int)
    fun setIndex(position: Int)
    fun showPreviews(previews: List<Bitmap>, position: Int)

    fun showMedia(media: ExoPlayer)

    /**
     * This is the only member with a default body, so implementers may skip it.
     */
    fun setPath(path: String) {}

    fun setFavorite(favorite: Boolean)
    fun setRating(rating: Int)
    fun setSize(size: Int)

    fun setMode(mode: Int)
}
