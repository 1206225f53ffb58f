// View layout extension for pages drawn under a transparent status bar.
package app.core.view

import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils

/**
 * Moves the view down by the status bar height, for pages that do not fit system windows. Each
 * call adds the height again.
 */
fun View.adjustLayout() {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin += BarUtils.getStatusBarHeight()
    layoutParams = params
}
