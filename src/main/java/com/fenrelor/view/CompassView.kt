/*
 * Draws a compass dial that rotates with the azimuth given to setAzimuth(), which normalizes the
 * value and redraws. onDraw turns the ticks and a north triangle by the negative heading, while a
 * fixed red line at the top marks the current heading. Labels are placed at the same rotated
 * angles but drawn unrotated, so they stay upright. The arc from 0° up to the heading is
 * highlighted in red. onSizeChanged supplies the centre and radius that every draw uses.
 */
package com.fenrelor.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.toColorInt
import kotlin.math.cos
import kotlin.math.sin

class CompassView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#222222".toColorInt()
        style = Paint.Style.FILL
    }

    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#BBBBBB".toColorInt()
        strokeWidth = dpToPx(1.5f)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val northPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        strokeWidth = dpToPx(1.8f)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val needlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.FILL
    }

    private val cardinalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = dpToPx(20f)
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
        isSubpixelText = true
        isLinearText = true
    }

    private val degreePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = dpToPx(14f)
        textAlign = Paint.Align.CENTER
        isSubpixelText = true
        isLinearText = true
    }

    private val pointerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        strokeWidth = dpToPx(3f)
        strokeCap = Paint.Cap.ROUND
    }

    private val shortTickLength = dpToPx(10f)
    private val longTickLength = dpToPx(15f)
    private val pointerLength = dpToPx(30f)
    private val pointerOffset = dpToPx(10f)

    // 指针三角形尺寸
    private val triangleHeight = dpToPx(18f)
    private val triangleHalfWidth = dpToPx(18f)

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f

    private var animator: ValueAnimator? = null

    private var azimuthDegrees: Float = 0f

    fun setAzimuth(azimuth: Float) {
        animator?.cancel()
        // Wraps any value into [0, 360). For example, -30 % 360 = -30, then (-30 + 360) % 360 =
        // 330; an input of 725 becomes 5.
        val target = (azimuth % 360 + 360) % 360
        azimuthDegrees = target
        invalidate()
    }

    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        centerY = h / 2f
        // Uses 80% of half the shorter side, leaving a margin for the pointer line that reaches
        // beyond the rim.
        radius = minOf(w, h) / 2f * 0.8f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val heading = (azimuthDegrees % 360 + 360) % 360


        // save/restore confine the rotation to the ticks and triangle, so the labels and pointer
        // line are drawn in unrotated coordinates.
        canvas.save()

        // 旋转表盘（刻度 + 三角指针）以实现指向北
        canvas.rotate(-heading, centerX, centerY)
        // Ticks every 2°, long ones every 30°. The range excludes 360, which would land on the
        // same spot as 0.
        for (i in 0 until 360 step 2) {
            val isMajorTick = (i % 30 == 0)
            val tickLength = if (isMajorTick) longTickLength else shortTickLength

            // Subtracting 90 puts 0° at the top, because screen angles start on the +x axis and
            // grow clockwise with y pointing down.
            val angleRad = Math.toRadians((i - 90).toDouble())

            val cosA = cos(angleRad).toFloat()
            val sinA = sin(angleRad).toFloat()
            val xOuter = centerX + cosA * radius
            val yOuter = centerY + sinA * radius
            val xInner = centerX + cosA * (radius - tickLength)
            val yInner = centerY + sinA * (radius - tickLength)

            // Ticks from 0 up to the heading use the red paint; a heading of 45 colours ticks 0,
            // 2, … 44. Other ticks share tickPaint, whose colour is reset on every tick: darker
            // for major ticks, lighter for minor ones.
            val paint = if (i <= heading) northPaint else {
                if (isMajorTick) tickPaint.color = "#828282".toColorInt()
                else tickPaint.color = "#BBBBBB".toColorInt()
                tickPaint
            }
            canvas.drawLine(xInner, yInner, xOuter, yOuter, paint)
        }


        // 绘制指针（三角形）

        val triHalfW = triangleHalfWidth / 2
        val triH = triangleHeight
        val triPath = Path().apply {
            moveTo(centerX, centerY - (radius - dpToPx(50f)))
            lineTo(centerX - triHalfW, centerY - (radius - dpToPx(50f)) + triH)
            lineTo(centerX + triHalfW, centerY - (radius - dpToPx(50f)) + triH)
            close()
        }
        canvas.drawPath(triPath, needlePaint)

        canvas.restore()


        // 绘制方位角数字
        val degreeRadius = radius - dpToPx(34f)

        for (angle in 0 until 360 step 30) {
            val text = when (angle) {
                0 -> "北"
                90 -> "东"
                180 -> "南"
                270 -> "西"
                else -> "$angle°"
            }


            val isRedText = angle <= heading
            val isCardinal = (angle % 90 == 0)
            val paint = if (isCardinal) cardinalPaint else degreePaint
            // Only the four cardinal labels turn red inside the highlighted arc; the numeric
            // labels are always black.
            paint.color = if (isCardinal && isRedText) Color.RED else Color.BLACK

            // Subtracting the heading here repeats the dial rotation by hand, since the canvas has
            // already been restored.
            val angleRad = Math.toRadians((angle - heading - 90).toDouble())
            val cosA = cos(angleRad).toFloat()
            val sinA = sin(angleRad).toFloat()
            val fontMetrics = paint.fontMetrics
            // Shifts the baseline so the text is centred vertically on the computed point.
            val baselineOffset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
            val xText = centerX + cosA * degreeRadius
            val yText = centerY + sinA * degreeRadius + baselineOffset

            canvas.drawText(text, xText, yText, paint)
        }

        // 绘制顶部小红线
        canvas.drawLine(centerX, centerY - (radius + pointerOffset), centerX, centerY - (radius + pointerOffset - pointerLength), pointerPaint)
    }

}
