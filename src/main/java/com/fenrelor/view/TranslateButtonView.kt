/*
 * A bar that inflates its own layout holding an album button and a camera button, and passes each
 * tap to one registered listener with a numeric code saying which button was pressed; the two
 * button labels can be changed from string resources.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import app.util.AppUtil
import com.fenrelor.R
import com.blankj.utilcode.util.SizeUtils

class TranslateButtonView(context: Context, attributeSet: AttributeSet) :
    LinearLayoutCompat(context, attributeSet), View.OnClickListener {
    /**
     * Holds at most one listener; until one is set, taps do nothing because onClick calls it
     * null-safely.
     */
    private var listener: ButtonClickListener? = null
    private var albumButton: Button

    private var cameraButton: Button

    init {
        background = AppUtil.getDrawable(
            R.drawable.shape_white_solid_top_10_bg
        )
        gravity = Gravity.CENTER_VERTICAL
        setPadding(SizeUtils.dp2px(20f), 0, SizeUtils.dp2px(20f), 0)
        // Inflation must run before the findViewById calls below, because both buttons only exist
        // in the layout inflated into this view.
        ViewGroup.inflate(context, R.layout.layout_translate_button_view, this)
        albumButton = findViewById(R.id.album_btn)
        cameraButton = findViewById(R.id.camera_btn)
        albumButton.setOnClickListener(this)
        cameraButton.setOnClickListener(this)
    }

    interface ButtonClickListener {
        /** [which] is 1 for the album button and 2 for the camera button. */
        fun onButtonClick(btn: View?, which: Int)
    }

    override fun onClick(v: View?) {
        // A null view or any other id matches no branch, so no callback is made.
        when (v?.id) {
            R.id.album_btn -> {
                listener?.onButtonClick(v, 1)
            }
            R.id.camera_btn -> {
                listener?.onButtonClick(v, 2)
            }
        }
    }

    fun setLeftText(@StringRes string: Int) {
        albumButton.setText(string)
    }

    /**
     * Replaces any listener that was set earlier.
     */
    fun setOnButtonClickListener(listener: ButtonClickListener) {
        this.listener = listener
    }

    fun setRightText(@StringRes string: Int) {
        cameraButton.setText(string)
    }
}
