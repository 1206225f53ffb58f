/*
 * A listener for wallpaper operation updates: progress, count, title, path, loading flag and
 * position.
 */
package app.wallpaper.callback

interface WallpaperActionListener {
    fun onProgress(progress: Int)
    fun onCountChanged(count: Int)
    fun onTitleSet(title: String)
    fun onPathChanged(path: String)
    fun onLoadingChanged(loading: Boolean)
    fun onPositionChanged(position: Int)
}
