/*
 * Draws two filled circles stacked vertically and centred horizontally, like the colon between
 * clock digits. The colour and radius come from ClockTimeDividerView attributes, and the setters
 * replace them and redraw.
 */
package com.fenrelor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.fenrelor.R
import app.util.AppUtil

class ClockTimeDividerView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val paint: Paint = Paint()
    private var bgColor: Int
    private var radius: Float

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClockTimeDividerView)
        val defaultBgColor = R.color.black_00_color
        val defaultRadius = 10f
        val bg = typedArray.getResourceId(0, defaultBgColor)
        // getDimension returns the default unchanged, so without the attribute the radius is 10
        // pixels.
        radius = typedArray.getDimension(1, defaultRadius)
        typedArray.recycle()
        bgColor = AppUtil.getColor(bg)
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        val cx = w / 2
        val cy = h / 2
        paint.color = bgColor
        // The circles sit at one quarter and three quarters of the height. For example, with a
        // height of 80, cy is 40 and the centres are at y 20 and y 60.
        canvas?.drawCircle(cx, cy / 2, radius, paint)
        canvas?.drawCircle(cx, cy + cy / 2, radius, paint)
    }

    /**
     * Color.parseColor accepts strings such as "#RRGGBB" and throws on input it cannot parse.
     */
    fun setBgColor(bgColor: String) {
        this.bgColor = Color.parseColor(bgColor)
        invalidate()
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    fun setBgColor(bgColor: Int) {
        this.bgColor = bgColor
        invalidate()
    }
}
