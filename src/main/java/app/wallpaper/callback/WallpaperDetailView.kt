/*
 * A callback contract for a wallpaper detail screen's tag, dark flag, selectability, description,
 * name, span and columns.
 */
package app.wallpaper.callback

interface WallpaperDetailView {
    fun setTag(tag: String?)
    fun setDark(dark: Boolean)
    fun setSelectable(selectable: Boolean)
    fun setDesc(desc: String?)
    fun setName(name: String?)
    fun setSpan(span: Int)
    fun setColumns(columns: Int)
}
