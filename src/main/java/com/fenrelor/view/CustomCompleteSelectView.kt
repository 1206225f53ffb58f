/*
 * Subclasses CompleteSelectView. a() inflates ps_custom_complete_selected_layout into this view
 * without calling super, and c() only delegates to the base implementation.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.luck.picture.lib.widget.CompleteSelectView
import com.fenrelor.R

class CustomCompleteSelectView(context: Context, attrs: AttributeSet) : CompleteSelectView(context, attrs) {
    override fun a() {
        // 加载布局文件
        LayoutInflater.from(context).inflate(R.layout.ps_custom_complete_selected_layout, this)
    }

    override fun c() {
        super.c()
    }
}
