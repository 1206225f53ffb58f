/*
 * A callback contract for reading, setting, hinting and length-limiting a text input, and for
 * toggling its enabled state.
 */
package app.wallpaper.callback

interface TextInputView {
    fun getText2(): String
    fun setText2(nameText: String)
    fun setHint(hint: String)
    fun setMaxLength(maxLength: Int)
    fun setEnabled2(confirmButtonStatus: Boolean)
}
