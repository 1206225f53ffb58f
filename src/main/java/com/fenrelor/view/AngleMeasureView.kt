/*
 * Draws a spirit level: a white disc with a small centre ring and a dot that moves with the tilt
 * passed to updateAngle(). The dot turns from green to blue near the centre. onDraw computes the
 * disc radius that updateAngle() depends on, so calls made before the first draw are ignored.
 */
package com.fenrelor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class AngleMeasureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokePaint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 2f
        isAntiAlias = true
    }

    private val dotPaint = Paint().apply {
        color = Color.parseColor("#00E676")
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = 50f
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
        isFakeBoldText = true
    }

    private var offsetX = 0f
    private var offsetY = 0f
    private var dotRadius = 0f
    private var circleRadius = 0f
    private var angleText = "0.0°"

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        // Forces a square using the smaller side. The spec modes are not consulted.
        val size = min(w, h)
        setMeasuredDimension(size, size)
    }

    fun updateAngle(roll: Float, pitch: Float) {
        // 水平仪中小球随倾斜方向移动
        if (circleRadius == 0f) return
        // 20° of tilt moves the dot a full circleRadius. With circleRadius 100, pitch 10 gives dx
        // 50 and roll 5 gives dy -25.
        val dx = pitch / 20f * circleRadius
        val dy = -roll / 20f * circleRadius
        val distance = sqrt(dx * dx + dy * dy)
        // Offsets past the rim are scaled back onto it, keeping their direction. For example, dx
        // 150 and dy -200 give a distance of 250 and scale by 0.4 to 60 and -80.
        if (distance > circleRadius) {
            offsetX = dx * (circleRadius / distance)
            offsetY = dy * (circleRadius / distance)
        } else {
            offsetX = dx
            offsetY = dy
        }

        // Keeps the larger absolute tilt, formatted to one decimal using the default locale.
        val angle = max(abs(roll), abs(pitch))
        angleText = String.format("%.1f", angle) + "°"
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width.toFloat()
        val h = height.toFloat()
        val cx = w / 2f
        val cy = h / 2f
        val smallRadius = min(w, h) / 2f
        val bigRadius = smallRadius / 6f

        dotRadius = bigRadius
        // Leaves room for the dot and half the stroke, so a dot at the rim stays inside the view.
        // A 600px view gives 300 - 50 - 1 = 249.
        circleRadius = smallRadius - bigRadius - strokePaint.strokeWidth / 2f

        // 背景白色实心圆
        val backgroundPaint = Paint().apply {
            color = Color.parseColor("#FFFFFF")
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        canvas.drawCircle(cx, cy, circleRadius, backgroundPaint)
        canvas.drawCircle(cx, cy, circleRadius, strokePaint)

        canvas.drawCircle(cx, cy, dotRadius / 2, strokePaint)

        // Counts as level when both offsets are under a quarter of the dot radius, which is 12.5px
        // in the 600px example.
        if (abs(offsetX) < bigRadius / 4f && abs(offsetY) < bigRadius / 4f) {
            dotPaint.color = Color.parseColor("#00B0FF") // 水平颜色
        } else {
            dotPaint.color = Color.parseColor("#00E676") // 默认颜色
        }

        canvas.drawCircle(cx + offsetX, cy + offsetY, dotRadius, dotPaint)
    }
}
