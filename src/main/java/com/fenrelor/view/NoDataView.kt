/*
 * Shows an empty-state icon and hint text inflated from a layout. The constructor reads the icon,
 * text and text color from styled attributes, then initViews inflates the layout and applies them.
 * Later setters override each part.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.fenrelor.R

class NoDataView(
    private val context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private lateinit var iconIv: ImageView
    private lateinit var hintTv: TextView

    @DrawableRes
    private var iconResId: Int = 0
    private var noDataText: String? = null

    @ColorRes
    private var noDataTextColorRes: Int = 0

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.NoData)
        // Attributes are read by raw index, so index 2 must be the icon, 1 the text and 0 the
        // color in the NoData styleable. A missing icon leaves 0.
        iconResId = array.getResourceId(2, 0)
        noDataText = array.getString(1)
        noDataTextColorRes = array.getResourceId(
            0, R.color.black_22_60_color
        )
        array.recycle()
        initViews()
    }

    private fun initViews() {
        inflate(context, R.layout.layout_no_data, this)
        iconIv = findViewById(R.id.no_data_img_iv)
        hintTv = findViewById(R.id.no_data_hint_tv)

        iconIv.setImageResource(iconResId)
        noDataText?.let { setNoDataText(it) }
        // The color has a non-zero default, so this is skipped only when the attribute itself
        // resolves to 0.
        if (noDataTextColorRes != 0) {
            setNoDataTextColor(noDataTextColorRes)
        }
    }

    fun setNoDataIconVisible(visible: Int) {
        iconIv.visibility = visible
    }

    fun setNoDataIcon(@DrawableRes iconResId: Int) {
        iconIv.setImageResource(iconResId)
    }

    fun setNoDataText(hint: String) {
        hintTv.text = hint
    }

    fun setNoDataTextColor(@ColorRes textColorRes: Int) {
        hintTv.setTextColor(ContextCompat.getColor(context, textColorRes))
    }
}
