/*
 * Bottom panel that collects a frame rate and hands it to a listener when its action button is
 * pressed, sliding itself out of view at the same time. The rate field starts at 60, a default
 * label restores that value, and the width/height section is hidden on creation.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.blankj.utilcode.util.SizeUtils
import com.fenrelor.R

class V2ImgInfoView : RelativeLayout, View.OnClickListener {
    private val whLayout: RelativeLayout
    private val fpsEdit: EditText
    private val transitionButton: Button
    private val defaultFps = 60 //默认帧率
    /**
     * The rate is read fresh from the edit text on every access. An empty field falls back to
     * defaultFps, and any other text is parsed with toInt.
     */
    private val fps: Int
        get() {
            val fpsStr = fpsEdit.text.toString()
            return if (fpsStr.isEmpty()) {
                defaultFps
            } else fpsStr.toInt()
        }
    private var transitionListener: OnTransitionClickListener? = null

    interface OnTransitionClickListener {
        fun onTransition(view: View?, fps: Int)
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        val padding = SizeUtils.dp2px(20f)
        inflate(context, R.layout.layout_v_2_gif_info_view, this)
        setBackgroundResource(R.drawable.shape_white_solid_top_10_bg)
        setPadding(padding, padding, padding, padding)
        whLayout = findViewById(R.id.wh_rl)
        fpsEdit = findViewById(R.id.fps_et)
        transitionButton = findViewById(R.id.transition_btn)
        val fpsDefault = findViewById<TextView>(R.id.fps_default_tv)
        whLayout.visibility = GONE
        fpsEdit.setText(defaultFps.toString())
        fpsDefault.setOnClickListener(this)
        transitionButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fps_default_tv -> {
                fpsEdit.setText(defaultFps.toString())
            }
            R.id.transition_btn -> {
                // Hiding first runs the slide-out animation through the setVisibility override.
                // The listener then receives the rate as it was typed at the moment of the click.
                visibility = GONE
                transitionListener?.onTransition(v, fps)
            }
        }
    }

    fun setBntText(@StringRes id: Int) {
        transitionButton.setText(id)
    }

    fun setOnTransitionClickListener(listener: OnTransitionClickListener) {
        transitionListener = listener
    }

    /**
     * Every visibility change plays an animation. GONE plays the bottom-out one, while VISIBLE and
     * INVISIBLE both play the bottom-in one.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == GONE) {
            startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.anima_dialog_bottom_out
                )
            )
        } else {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.anima_dialog_bottom_in))
        }
    }
}
