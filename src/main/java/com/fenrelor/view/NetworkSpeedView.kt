/*
 * Draws a speed gauge in draw(): a light outer track arc, a gradient overlay of length sweepAngle
 * on it, a thin inner arc, then seven ticks and labels spaced evenly over the track. Setting
 * sweepAngle repaints only when the value changes, and draw() also stores the center that
 * computePointOnArc uses.
 */
package com.fenrelor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils
import com.fenrelor.R
import kotlin.math.cos
import kotlin.math.sin

/**
 * 网络速率仪表盘
 */
class NetworkSpeedView(context: Context, attr: AttributeSet) : View(context, attr) {
    private val mPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * Outer track stroke width; the outer inset, the inner arc and the tick circle are all laid
     * out in multiples of it.
     */
    private val mOutArcWidth by lazy {
        SizeUtils.dp2px(20f).toFloat()
    }
    private val mInArcWidth by lazy {
        SizeUtils.dp2px(1.2f).toFloat()
    }

    var padding: Float = 0f

    /**
     * Center of the outer arc, set by draw() for computePointOnArc; both are 0 before the first
     * draw.
     */
    private var centerX: Float = 0f
    private var centerY: Float = 0f

    private val mColors by lazy {
        intArrayOf(
            Color.parseColor("#8FFCAF"),
            Color.parseColor("#EDAE1C")

        )
    }
    private val mTexts by lazy {
        arrayOf("0M", "5M", "10M", "20M", "50M", "100M", "200M")
    }

    /**
     * Degrees of track covered by the gradient, counted from startAngle; not clamped, so 260 fills
     * the track.
     */
    var sweepAngle: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    private val mArcRect by lazy {
        RectF()
    }
    private val mTextRect by lazy {
        Rect()
    }

    init {
        mPaint.style = Paint.Style.STROKE
    }


    fun createSweepGradient(x: Float, y: Float): SweepGradient {
        // A SweepGradient starts at 3 o'clock, so positions 0 and 260/360 ≈ 0.72 spread the two
        // colors over the track's span. The rotation of startAngle − 3 = 137° then moves that
        // start to 3° before the track begins.
        val sweepGradient = SweepGradient(x, y, mColors, floatArrayOf(0f, sweepRange / 360f))
        val matrix = Matrix()
        val rotateAngle = startAngle - 3
        matrix.setRotate(rotateAngle, x, y)
        sweepGradient.setLocalMatrix(matrix)
        return sweepGradient

    }

    /**
     * Angles run clockwise from 3 o'clock, so the track runs from 140° (lower left) to 400°, i.e.
     * 40° (lower right), leaving 100° open at the bottom.
     */
    private val startAngle = 140f
    private val sweepRange = 260f


    /**
     * Each branch folds the angle into 0–90° and applies quadrant signs, matching (centerX + r·cos
     * a, centerY + r·sin a). Example: 140° gives x = centerX − r·cos40°, y = centerY + r·sin40°,
     * while 400° falls to the last branch and lands at 40°.
     */
    fun computePointOnArc(radius: Float, angle: Float): FloatArray {
        val result = FloatArray(2)
        val radian = Math.toRadians(angle.toDouble())
        if (angle < 90) {
            result[0] = (centerX + radius * cos(radian)).toFloat()
            result[1] = (centerY + radius * sin(radian)).toFloat()
        } else if (angle == 90f) {
            result[0] = centerX
            result[1] = centerY + radius
        } else if (angle > 90 && angle < 180) {
            val radian = Math.PI * (180 - angle) / 180
            result[0] = (centerX - radius * cos(radian)).toFloat()
            result[1] = (centerY + radius * sin(radian)).toFloat()
        } else if (angle == 180f) {
            result[0] = centerX - radius
            result[1] = centerY
        } else if (angle > 180 && angle < 270) {
            val radian = Math.PI * (angle - 180) / 180
            result[0] = (centerX - radius * cos(radian)).toFloat()
            result[1] = (centerY - radius * sin(radian)).toFloat()
        } else if (angle == 270f) {
            result[0] = centerX
            result[1] = centerY - radius
        } else {
            val radian = Math.PI * (360 - angle) / 180
            result[0] = (centerX + radius * cos(radian)).toFloat()
            result[1] = (centerY - radius * sin(radian)).toFloat()
        }

        return result

    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        mPaint.style = Paint.Style.STROKE
        mPaint.color = Color.parseColor("#E8ECF1")
        mPaint.strokeWidth = mOutArcWidth
        val inset = mOutArcWidth / 2
        mArcRect.set(inset, inset, width - inset, height - inset)


        canvas.drawArc(mArcRect, startAngle, sweepRange, false, mPaint)

        centerX = mArcRect.centerX()
        centerY = mArcRect.centerY()

        //绘制扫过的部分

        mPaint.shader = createSweepGradient(mArcRect.centerX(), mArcRect.centerY())

        canvas.drawArc(mArcRect, startAngle, sweepAngle, false, mPaint)


        mPaint.shader = null

        //绘制内弧区域
        mPaint.strokeWidth = mInArcWidth
        mPaint.color = ColorUtils.getColor(R.color.color_e7c)


        // Inner arc centered 1.5 outer widths in, leaving half an outer width of space beside the
        // track.
        mArcRect.set(
            mOutArcWidth * 1.5f,
            mOutArcWidth * 1.5f,
            width - mOutArcWidth * 1.5f,
            height - mOutArcWidth * 1.5f
        )
        canvas.drawArc(
            mArcRect, startAngle, sweepRange, false, mPaint
        )

        //绘制刻度
        val scaleWidth = SizeUtils.dp2px(10f)
        // padding + gap + radius works out to width/2, so the tick circle is centered at (width/2,
        // width/2). With padding 0, the ticks start just inside the inner arc.
        val radius = (width - padding * 2f - mInArcWidth * 2f - 3f * mOutArcWidth) / 2
        val gap = mOutArcWidth * 1.5f + mInArcWidth
        // These terms give the point at 140° on the tick circle; the end point is scaleWidth
        // nearer the center on the same ray.
        var startPointX = padding + gap + radius * (1 - cos(Math.toRadians(startAngle - 180.0)))
        var startPointY = padding + gap + radius * (1 - sin(Math.toRadians(startAngle - 180.0)))


        var endPointX =
            padding + gap + radius - (radius - scaleWidth) * cos(Math.toRadians(startAngle - 180.0))
        var endPointY =
            padding + gap + radius - (radius - scaleWidth) * sin(Math.toRadians(startAngle - 180.0))


        // Confines the cumulative rotations to the ticks, so the labels are drawn unrotated.
        canvas.save()
        canvas.drawLine(
            startPointX.toFloat(),
            startPointY.toFloat(),
            endPointX.toFloat(),
            endPointY.toFloat(),
            mPaint
        )
        val averageAngle = sweepRange * 1f / (mTexts.size - 1)

        // Six rotations of 260/6 ≈ 43.3° about the center are added to the first tick, giving
        // seven ticks from 140° to 400°, one per label.
        repeat(mTexts.size - 1) {
            canvas.rotate(averageAngle, mArcRect.centerX(), mArcRect.centerY())
            canvas.drawLine(
                startPointX.toFloat(),
                startPointY.toFloat(),
                endPointX.toFloat(),
                endPointY.toFloat(),
                mPaint
            )

        }

        canvas.restore()

        //绘制文本
        mPaint.textSize = SizeUtils.sp2px(10f).toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.color = ColorUtils.getColor(R.color.black_22_60_color)
        val angle = sweepRange * 1f / (mTexts.size - 1)

        repeat(mTexts.size) {
            val textAngle = startAngle + it * angle //绘制角度
            val result = computePointOnArc(radius - scaleWidth - 10f, textAngle)
            // Left labels (140°, 183°) align LEFT and right ones (357°, 40°) align RIGHT, so their
            // text grows inward; 227°, 270° and 313° stay centered.
            val relativeAngle = textAngle % 360
            when {
                relativeAngle > 135 && relativeAngle < 225 -> mPaint.textAlign = Paint.Align.LEFT
                relativeAngle >= 0 && relativeAngle < 45 || (relativeAngle > 315 && relativeAngle <= 360) -> mPaint.textAlign =
                    Paint.Align.RIGHT
                else -> mPaint.textAlign = Paint.Align.CENTER
            }
            mPaint.getTextBounds(mTexts[it], 0, mTexts[it].length, mTextRect)
            val textH = mTextRect.height()
            // Top labels 2 to 4 get their baseline a full text height below the point, and index 3
            // is also moved right by half a height. Side labels drop half a height to center
            // vertically.
            if (it > 1 && it < mTexts.size - 1 - 1) {

                if (it == 3) {
                    canvas.drawText(mTexts[it], (result[0] + textH / 2), result[1] + textH, mPaint)

                } else if (it == mTexts.size - 1 - 3) {
                    canvas.drawText(mTexts[it], (result[0] - textH / 2), result[1] + textH, mPaint)

                } else {
                    canvas.drawText(mTexts[it], result[0], result[1] + textH, mPaint)
                }
            } else {
                canvas.drawText(mTexts[it], result[0], (result[1] + textH / 2), mPaint)
            }

        }


    }

    /**
     * Degrees between neighboring labels, ≈ 43.3; an index times this is the sweepAngle ending on
     * that label, e.g. 3 × 43.3 = 130° for 20M.
     */
    fun getAverageAngle(): Float {
        return sweepRange / (mTexts.size - 1)

    }
}
