/*
 * A callback contract for one wallpaper item's liked state, download state and content.
 */
package app.wallpaper.callback

import com.fenrelor.entities.WallpaperEntity

interface WallpaperItemView {
    fun setLiked(isLiked: Boolean)
    fun setDownloading(downloading: Boolean)
    fun showWallpaper(wallpaper: WallpaperEntity)
}
