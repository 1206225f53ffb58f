// List item helper: makes an item view fill the width of the span its list gives it.
package app.span

import android.view.View
import android.view.ViewGroup

fun View.autoSpan() {
    val params = layoutParams ?: return
    if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams = params
    }
}
