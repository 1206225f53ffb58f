/*
 * Shows a title and a value side by side in a horizontal, vertically centered row of views
 * inflated from a layout. Callers fill both through one setter.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.fenrelor.R
import com.blankj.utilcode.util.SizeUtils

class LocationInfoView(context: Context, attributeSet: AttributeSet) :
    LinearLayoutCompat(context, attributeSet) {
    private val titleTv: TextView
    private val valueTv: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Only start and end get padding, both SizeUtils.dp2px(10.0f). Top and bottom stay 0.
        setPadding(SizeUtils.dp2px(10.0f), 0, SizeUtils.dp2px(10.0f), 0)
        inflate(context, R.layout.layout_location_info_view, this)

        titleTv = findViewById(R.id.location_title_tv)
        valueTv = findViewById(R.id.location_value_tv)
    }

    /**
     * The title is looked up from a string resource id, while the value is shown exactly as given.
     */
    fun setTitleAndValue(@StringRes titleId: Int, value: String) {
        titleTv.setText(titleId)
        valueTv.text = value
    }
}
