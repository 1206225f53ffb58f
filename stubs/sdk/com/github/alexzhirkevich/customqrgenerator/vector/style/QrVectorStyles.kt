// Stand-in for custom-qr-generator (not served): colours, background, logo and the module, eye-ball and eye-frame shapes.
package com.github.alexzhirkevich.customqrgenerator.vector.style

import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

interface QrVectorColor {
    object Unspecified : QrVectorColor

    data class Solid(val color: Int) : QrVectorColor
}

/** Dark modules in [dark]; eye balls and frames in their own colour, or [dark] when unspecified. */
data class QrVectorColors(
    val dark: QrVectorColor = QrVectorColor.Solid(Color.BLACK),
    val light: QrVectorColor = QrVectorColor.Unspecified,
    val ball: QrVectorColor = QrVectorColor.Unspecified,
    val frame: QrVectorColor = QrVectorColor.Unspecified
)

/** A picture stretched over the whole code and/or a colour under it; nothing when both are unset. */
data class QrVectorBackground(
    val drawable: Drawable? = null,
    val color: QrVectorColor = QrVectorColor.Unspecified
)

/** A picture in the middle of the code, [size] of its width; none without a drawable. */
data class QrVectorLogo(val drawable: Drawable? = null, val size: Float = 0.25f)

data class QrVectorShapes(
    val darkPixel: QrVectorPixelShape = QrVectorPixelShape.Default,
    val ball: QrVectorBallShape = QrVectorBallShape.Default,
    val frame: QrVectorFrameShape = QrVectorFrameShape.Default
)

/** A data module drawn in its cell; [on] tells which neighbours (left, top, right, bottom) are dark too. */
interface QrVectorPixelShape {
    fun path(cell: RectF, on: (dx: Int, dy: Int) -> Boolean): Path

    object Default : QrVectorPixelShape {
        override fun path(cell: RectF, on: (Int, Int) -> Boolean) = Path().apply { addRect(cell, Path.Direction.CW) }
    }

    data class Rect(val size: Float = 1f) : QrVectorPixelShape {
        override fun path(cell: RectF, on: (Int, Int) -> Boolean) = Path().apply { addRect(cell.scaled(size), Path.Direction.CW) }
    }

    data class Circle(val size: Float = 1f) : QrVectorPixelShape {
        override fun path(cell: RectF, on: (Int, Int) -> Boolean) = Path().apply { addOval(cell.scaled(size), Path.Direction.CW) }
    }

    data class Rhombus(val scale: Float = 1f) : QrVectorPixelShape {
        override fun path(cell: RectF, on: (Int, Int) -> Boolean) = rhombus(cell.scaled(scale))
    }

    object Star : QrVectorPixelShape {
        override fun path(cell: RectF, on: (Int, Int) -> Boolean) = star(cell)
    }

    /** Corners rounded by [radius] of the cell where neither neighbour beside that corner is dark, so joined modules flow together. */
    data class RoundCorners(val radius: Float) : QrVectorPixelShape {
        override fun path(cell: RectF, on: (Int, Int) -> Boolean) = roundRect(
            cell, radius * cell.width(),
            !on(-1, 0) && !on(0, -1), !on(-1, 0) && !on(0, 1), !on(1, 0) && !on(0, -1), !on(1, 0) && !on(0, 1)
        )
    }

    /** Horizontal bars [width] of the cell high, joined along a row, rounded at their ends. */
    data class RoundCornersHorizontal(val width: Float = 1f) : QrVectorPixelShape {
        override fun path(cell: RectF, on: (Int, Int) -> Boolean): Path {
            val inset = cell.height() * (1 - width) / 2
            val bar = RectF(cell.left, cell.top + inset, cell.right, cell.bottom - inset)
            val r = bar.height() / 2
            return roundRect(bar, r, !on(-1, 0), !on(-1, 0), !on(1, 0), !on(1, 0))
        }
    }

    /** Vertical bars [width] of the cell wide, joined along a column, rounded at their ends. */
    data class RoundCornersVertical(val width: Float = 1f) : QrVectorPixelShape {
        override fun path(cell: RectF, on: (Int, Int) -> Boolean): Path {
            val inset = cell.width() * (1 - width) / 2
            val bar = RectF(cell.left + inset, cell.top, cell.right - inset, cell.bottom)
            val r = bar.width() / 2
            return roundRect(bar, r, !on(0, -1), !on(0, 1), !on(0, -1), !on(0, 1))
        }
    }
}

/** The 3x3 middle of an eye, drawn for the top-left eye (the others are turned to face the middle of the code). */
interface QrVectorBallShape {
    fun path(ball: RectF): Path

    object Default : QrVectorBallShape {
        override fun path(ball: RectF) = Path().apply { addRect(ball, Path.Direction.CW) }
    }

    data class Circle(val size: Float = 1f) : QrVectorBallShape {
        override fun path(ball: RectF) = Path().apply { addOval(ball.scaled(size), Path.Direction.CW) }
    }

    data class Rhombus(val scale: Float = 1f) : QrVectorBallShape {
        override fun path(ball: RectF) = rhombus(ball.scaled(scale))
    }

    data class RoundCorners(
        val radius: Float,
        val topLeft: Boolean = true,
        val bottomLeft: Boolean = true,
        val topRight: Boolean = true,
        val bottomRight: Boolean = true
    ) : QrVectorBallShape {
        override fun path(ball: RectF) = roundRect(ball, radius * ball.width(), topLeft, bottomLeft, topRight, bottomRight)
    }
}

/** The 7x7 ring of an eye, one module thick times [QrVectorFrameShape] width, drawn for the top-left eye. */
interface QrVectorFrameShape {
    fun path(frame: RectF, module: Float): Path

    object Default : QrVectorFrameShape {
        override fun path(frame: RectF, module: Float) = ring(frame, module, 0f, true, true, true, true)
    }

    data class Circle(val width: Float = 1f) : QrVectorFrameShape {
        override fun path(frame: RectF, module: Float) = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addOval(frame, Path.Direction.CW)
            addOval(frame.inset(module * width), Path.Direction.CW)
        }
    }

    data class RoundCorners(
        val corner: Float,
        val width: Float = 1f,
        val topLeft: Boolean = true,
        val bottomLeft: Boolean = true,
        val topRight: Boolean = true,
        val bottomRight: Boolean = true
    ) : QrVectorFrameShape {
        override fun path(frame: RectF, module: Float) =
            ring(frame, module * width, corner * frame.width(), topLeft, bottomLeft, topRight, bottomRight)
    }
}

internal fun RectF.scaled(f: Float): RectF {
    val dx = width() * (1 - f) / 2
    val dy = height() * (1 - f) / 2
    return RectF(left + dx, top + dy, right - dx, bottom - dy)
}

internal fun RectF.inset(d: Float) = RectF(left + d, top + d, right - d, bottom - d)

internal fun rhombus(r: RectF) = Path().apply {
    moveTo(r.centerX(), r.top)
    lineTo(r.right, r.centerY())
    lineTo(r.centerX(), r.bottom)
    lineTo(r.left, r.centerY())
    close()
}

internal fun star(r: RectF) = Path().apply {
    val outer = r.width() / 2
    val inner = outer * 0.5f
    for (i in 0 until 10) {
        val radius = if (i % 2 == 0) outer else inner
        val angle = -PI / 2 + i * PI / 5
        val x = r.centerX() + (radius * cos(angle)).toFloat()
        val y = r.centerY() + (radius * sin(angle)).toFloat()
        if (i == 0) moveTo(x, y) else lineTo(x, y)
    }
    close()
}

internal fun roundRect(r: RectF, radius: Float, tl: Boolean, bl: Boolean, tr: Boolean, br: Boolean): Path {
    val c = radius.coerceAtMost(minOf(r.width(), r.height()) / 2)
    fun rr(b: Boolean) = if (b) c else 0f
    return Path().apply {
        addRoundRect(r, floatArrayOf(rr(tl), rr(tl), rr(tr), rr(tr), rr(br), rr(br), rr(bl), rr(bl)), Path.Direction.CW)
    }
}

internal fun ring(frame: RectF, thickness: Float, corner: Float, tl: Boolean, bl: Boolean, tr: Boolean, br: Boolean) = Path().apply {
    fillType = Path.FillType.EVEN_ODD
    addPath(roundRect(frame, corner, tl, bl, tr, br))
    addPath(roundRect(frame.inset(thickness), (corner - thickness).coerceAtLeast(0f), tl, bl, tr, br))
}
