/*
 * A callback contract for toolbar queries and for loading-state and password-input requests.
 */
package app.wallpaper.callback

interface ToolbarCallback {
    fun isChecked(): Boolean
    fun getTitle2(): String?
    fun setEnabledState(loading: Boolean)
    fun showPasswordInput()
}
