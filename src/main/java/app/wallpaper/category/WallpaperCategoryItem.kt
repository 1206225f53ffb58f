/*
 * Builds one checkable category item for a FlexboxLayout and reports its clicks together with the
 * position given at construction.
 */
package app.wallpaper.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.google.android.flexbox.FlexboxLayout
import com.fenrelor.R
import com.blankj.utilcode.util.SizeUtils

class WallpaperCategoryItem(
    context: Context,
    position: Int,
    itemName: String,
    checked: Boolean
) {
    val view: View = LayoutInflater.from(context)
        .inflate(R.layout.item_wallpaper_category, null)

    private val margin = SizeUtils.dp2px(10f)

    /**
     * The layout root must be a RadioButton, or construction fails with a ClassCastException.
     * Because margin is declared above init, it is already set here.
     */
    init {
        (view as RadioButton).run {
            text = itemName
            isChecked = checked
            layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = margin
                marginStart = margin
            }
            // The listener is read at click time, so it may be set after construction, and clicks
            // before that are ignored.
            setOnClickListener { v ->
                listener?.onClick(v, position)
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(v: View, position: Int)
    }
}
