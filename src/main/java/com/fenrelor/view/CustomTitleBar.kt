/*
 * Extends the imported TitleBar, inflating its own custom title-bar layout into itself and
 * returning tvCancel as the cancel view.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.luck.picture.lib.widget.TitleBar
import com.fenrelor.R

class CustomTitleBar(context: Context, attrs: AttributeSet) : TitleBar(context, attrs) {

    override fun getTitleCancelView(): TextView {
        return tvCancel

    }

    override fun b() {
        View.inflate(context, R.layout.ps_custom_title_bar, this)
    }

    override fun d() {
        super.d()
    }

}
