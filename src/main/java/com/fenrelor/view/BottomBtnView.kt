/*
 * Builds a bottom bar with left and right buttons from a layout, styled through the
 * WallpaperBottomView attributes. The init block reads text, colour, background and corner radius
 * for each button, plus a visibility mode, before it inflates the layout. It then applies those
 * values to the two buttons and calls setVisibleType so that the right buttons and the divider
 * show. Overriding setVisibility plays a slide-in or slide-out animation on every visibility
 * change. Callers reach the buttons through the click, enable and text setters.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.utils.widget.MotionButton
import com.fenrelor.R
import app.media.hide
import app.media.show
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils

class BottomBtnView(private val context: Context, attributeSet: AttributeSet) :
    LinearLayoutCompat(context, attributeSet) {

    private var leftButton: MotionButton
    private var rightButton: MotionButton
    private var divider: View

    init {
        val attributes = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.WallpaperBottomView
        )

        // Each value is read by its index in the styleable array; when the attribute is missing,
        // the resource given as the second argument is used instead.
        val leftText = attributes.getResourceId(
            2,
            R.string.cancel
        )
        // Colours are read as resource ids and passed through ColorUtils.getColor in setTextColor below.
        val leftTextColor = attributes.getResourceId(
            1,
            R.color.blue_00_color
        )
        val leftBg = attributes.getResourceId(
            0,
            R.drawable.selector_blue_btn_stroke_bg
        )
        val rightText = attributes.getResourceId(
            5,
            R.string.confirm
        )
        val rightTextColor = attributes.getResourceId(
            4,
            R.color.white_ff_color
        )
        val rightBg = attributes.getResourceId(
            3,
            R.drawable.selector_blue_btn_bg
        )
        // getDimension returns the default unchanged, so without the attribute the radius is 22
        // pixels, not 22dp.
        val radius = attributes.getDimension(
            6,
            22f
        )
        // With no attribute the default mode is 2, which shows only the right button.
        val visibleType = attributes.getInteger(
            7,
            2
        )

        // The typed array must be recycled only after every value has been read out of it.
        attributes.recycle()

        setGravity(Gravity.CENTER)
        setPadding(SizeUtils.dp2px(20f), 0, SizeUtils.dp2px(20f), 0)
        setBackgroundResource(R.drawable.shape_white_solid_top_10_bg)
        // The layout inflates into this view, so the findViewById calls below can run only after
        // this line.
        inflate(context, R.layout.layout_wallpaper_bottom_view, this)

        divider = findViewById(R.id.divider_view)

        leftButton = findViewById<MotionButton>(R.id.left_btn).apply {
            setText(leftText)
            setTextColor(ColorUtils.getColor(leftTextColor))
            setBackgroundResource(leftBg)
            setRound(radius)
        }
        rightButton = findViewById<MotionButton>(R.id.right_btn).apply {
            setText(rightText)
            setTextColor(ColorUtils.getColor(rightTextColor))
            setBackgroundResource(rightBg)
            setRound(radius)
        }

        // Applies the mode read from attributes, which hides the button and divider that the mode
        // does not use.
        setVisibleType(visibleType)
    }

    fun getDivider(): View {
        return divider
    }

    fun getLeftButton(): Button {
        return leftButton
    }

    /**
     * The animation starts after the new visibility is applied: GONE plays the bottom-out
     * animation, and any other value, INVISIBLE included, plays bottom-in.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == GONE) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.anima_dialog_bottom_out))
        } else {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.anima_dialog_bottom_in))
        }
    }

    /**
     * 设置底部按钮可见性类型
     * @param visibleType 1：只显示左侧按钮，2：只显示右侧按钮，3：显示左右两侧按钮
     */
    fun setVisibleType(visibleType: Int) {
        // Values other than 1, 2 and 3 match no branch and leave the current visibility of the
        // buttons and divider unchanged.
        when (visibleType) {
            1 -> {
                leftButton.show()
                rightButton.hide()
                divider.hide()
            }
            2 -> {
                leftButton.hide()
                rightButton.show()
                divider.hide()
            }
            3 -> {
                leftButton.show()
                rightButton.show()
                // The divider is shown only when both buttons are visible.
                divider.show()
            }
        }
    }

    fun setOnLeftClickListener(listener: OnClickListener) {
        leftButton.setOnClickListener(listener)
    }

    fun setOnRightClickListener(listener: OnClickListener) {
        rightButton.setOnClickListener(listener)
    }

    /**
     * Sets the same listener slot as setOnRightClickListener, so whichever of the two is called
     * last wins.
     */
    fun setOnConfirmClickListener(listener: OnClickListener) {
        rightButton.setOnClickListener(listener)
    }

    fun setLeftEnable(enable: Boolean) {
        leftButton.isEnabled = enable
    }

    fun setRightEnable(enable: Boolean) {
        rightButton.isEnabled = enable
    }

    /**
     * The text is resolved through the view's context before it is set on the button.
     */
    fun setLeftText(@StringRes id: Int) {
        leftButton.text = context.getString(id)
    }

    fun setRightText(@StringRes id: Int) {
        rightButton.text = context.getString(id)
    }

    companion object {}
}
