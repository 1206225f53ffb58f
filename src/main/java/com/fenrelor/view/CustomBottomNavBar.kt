/*
 * Subclasses BottomNavBar. Its d() override inflates ps_custom_bottom_nav_bar into this view
 * without calling super.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.luck.picture.lib.widget.BottomNavBar
import com.fenrelor.R

class CustomBottomNavBar (context: Context, attr: AttributeSet) : BottomNavBar(context, attr) {

    override fun d() {
        View.inflate(context, R.layout.ps_custom_bottom_nav_bar, this)
    }
}
