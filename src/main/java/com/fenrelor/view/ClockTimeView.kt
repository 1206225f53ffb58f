/*
 * Draws a single flip-clock digit tile. The tile is a rounded background with centred text, a
 * rounded mask over the top half, and small white notches at both edges of the midline. Colours
 * and text size come from ClockTimeView attributes in init. Each setter stores a new value and
 * requests a redraw, and onDraw reads all the fields on every pass. setText skips the redraw when
 * the text is unchanged.
 */
package com.fenrelor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.fenrelor.R
import app.util.AppUtil
import com.blankj.utilcode.util.SizeUtils

class ClockTimeView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val paint: Paint = Paint()
    private var text = "0"
    private val textBounds = Rect()
    private var bgColor: Int
    private var textSize: Float
    private var cornerRadius = 15f
    private var maskColor: Int
    private val textRect = RectF()
    private var textColor: Int
    private val notchWidth = 8f
    private val notchOffset = 5f
    /**
     * This holds the attribute value read at index 2, but onDraw uses textSize instead.
     */
    private var defaultTextSize = 10f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClockTimeView)
        val defaultBgColor = R.color.time_bg_color
        val bg = typedArray.getResourceId(0, defaultBgColor)
        val defaultLineColor = R.color.time_mask_color
        val lineColor = typedArray.getResourceId(1, defaultLineColor)
        defaultTextSize = typedArray.getDimension(2, defaultTextSize)
        val defaultTextColor = R.color.white_ff_color
        val textColor = typedArray.getResourceId(3, defaultTextColor)
        val defaultTextSp = 50f
        textSize = typedArray.getDimension(4, defaultTextSp)

        // The attribute value is already in pixels; the default and setTextSize values pass through
        // SizeUtils.dp2px before being used as the paint size.
        if (!typedArray.hasValue(4)) textSize = SizeUtils.dp2px(textSize).toFloat()
        bgColor = AppUtil.getColor(bg)
        maskColor = AppUtil.getColor(lineColor)
        this.textColor = AppUtil.getColor(textColor)
        typedArray.recycle()
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    /**
     * The steps run in drawing order, so the mask and the notches paint over the upper part of the
     * text drawn before them.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        val cx = w / 2
        val cy = h / 2

        paint.color = bgColor
        // 设置背景
        textRect.set(0F, 0F, w, h)
        canvas?.drawRoundRect(textRect, cornerRadius, cornerRadius, paint)
        // 绘制文字
        paint.color = textColor
        paint.textSize = textSize
        paint.textAlign = Paint.Align.CENTER
        paint.getTextBounds(text, 0, text.length, textBounds)
        // The baseline is moved down by half the text's bound height, which centres the glyphs
        // vertically. The half is integer division, so a bound height of 37 shifts the baseline by
        // 18.
        canvas?.drawText(text, cx, cy + (textBounds.height() / 2), paint)
        // 绘制Mask
        textRect.set(0f, 0f, w, cy)
        paint.color = maskColor
        canvas?.drawRoundRect(textRect, cornerRadius, cornerRadius, paint)
        // 绘制白色分隔线
        textRect.top = cy - cornerRadius
        val saveCount = canvas?.save()
        paint.color = AppUtil.getColor(R.color.white_ff_color)
        // 左边的圆角
        textRect.set(0f, cy - notchOffset, notchWidth, cy)
        canvas?.drawRect(textRect, paint)
        // 右边的圆角
        textRect.set(w - notchWidth, cy - notchOffset, w, cy)
        canvas?.drawRect(textRect, paint)
        if (saveCount != null) canvas?.restoreToCount(saveCount)
    }

    fun setBgColor(bgColor: String) {
        this.bgColor = Color.parseColor(bgColor)
        invalidate()
    }

    /**
     * The new radius is stored but no redraw is requested, so it shows on the next draw caused by
     * something else.
     */
    fun setCorner(radius: Float) {
        cornerRadius = radius
    }

    /**
     * The text is compared first, so setting the same string again does not redraw.
     */
    fun setText(text: String) {
        if (this.text != text) {
            this.text = text
            invalidate()
        }
    }

    fun setTextColor(textColor: String) {
        this.textColor = Color.parseColor(textColor)
        invalidate()
    }

    /**
     * The size is given in dp and converted to pixels here, matching the handling of the default
     * size in init.
     */
    fun setTextSize(size: Float) {
        this.textSize = SizeUtils.dp2px(size).toFloat()
        invalidate()
    }

    fun setBgColor(bgColor: Int) {
        this.bgColor = bgColor
        invalidate()
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        invalidate()
    }

    fun setMaskColor(color: Int) {
        this.maskColor = color
        invalidate()
    }
}
