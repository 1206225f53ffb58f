/*
 * A callback contract for toggling a refresh state and reacting to a retry request.
 */
package app.wallpaper.callback

interface RefreshView2 {
    fun setRefreshing(refreshing: Boolean)
    fun onRetry()
}
