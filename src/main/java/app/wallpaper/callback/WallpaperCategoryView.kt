/*
 * A callback contract for a wallpaper category screen: adding category views, reading the
 * category, titles and loading visibility.
 */
package app.wallpaper.callback

import android.view.View

interface WallpaperCategoryView {
    fun addWallpaperCategory(view: View)
    fun getCategory(): String?
    fun setTitle(title: String)
    fun setSubtitle(title: String)
    fun setLoadingVisible(visible: Boolean)
}
