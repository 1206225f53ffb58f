// Stand-in for custom-qr-generator (not served): a drawable that draws zxing's QR matrix with the requested shapes and colours.
package com.github.alexzhirkevich.customqrgenerator.vector

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.github.alexzhirkevich.customqrgenerator.QrData
import com.github.alexzhirkevich.customqrgenerator.style.QrShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder
import java.nio.charset.Charset
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * This stub always encodes at error correction level H, while the library lets the options choose
 * the level.
 */
fun QrCodeDrawable(data: QrData, options: QrVectorOptions = QrVectorOptions.Builder().build(), charset: Charset? = null): Drawable =
    StyledQrDrawable(
        Encoder.encode(
            data.encode(), ErrorCorrectionLevel.H,
            mapOf(EncodeHintType.CHARACTER_SET to (charset ?: Charsets.UTF_8).name())
        ).matrix, options
    )

private class StyledQrDrawable(private val matrix: ByteMatrix, private val options: QrVectorOptions) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private fun dark(x: Int, y: Int) = x in 0 until matrix.width && y in 0 until matrix.height && matrix.get(x, y).toInt() == 1

    private fun colorOf(c: QrVectorColor, fallback: Int) = (c as? QrVectorColor.Solid)?.color ?: fallback

    override fun draw(canvas: Canvas) {
        val b = bounds
        val side = minOf(b.width(), b.height()).toFloat()
        val left = b.left + (b.width() - side) / 2
        val top = b.top + (b.height() - side) / 2
        // background: colour under the picture, both over the whole drawable
        options.background.color.let { if (it is QrVectorColor.Solid) canvas.drawRect(left, top, left + side, top + side, paint.apply { color = it.color }) }
        options.background.drawable?.let {
            it.setBounds(left.toInt(), top.toInt(), (left + side).toInt(), (top + side).toInt())
            it.draw(canvas)
        }
        val n = matrix.width
        val area = side * (1 - 2 * options.padding)
        val shape = options.codeShape
        // inside a circle the code is the square inscribed in it (a little smaller by the circle's padding)
        val codeSide = if (shape is QrShape.Circle) area / (sqrt(2f) * shape.padding) else area
        val m = codeSide / n
        val ox = left + (side - codeSide) / 2
        val oy = top + (side - codeSide) / 2
        // Only solid colours are drawn, and the light colour in the options is never read, so
        // light modules stay clear. The library also paints light modules and accepts gradient
        // colours.
        val darkColor = colorOf(options.colors.dark, android.graphics.Color.BLACK)
        if (shape is QrShape.Circle) {
            // the ring between the code and the circle, filled with random modules (a module's gap around the code)
            val random = Random(shape.seed)
            val cx = left + side / 2
            val cy = top + side / 2
            val reach = (area / 2 / m).toInt() + 1
            for (j in -reach until n + reach) for (i in -reach until n + reach) {
                val inCode = i in -1..n && j in -1..n
                val px = ox + (i + .5f) * m - cx
                val py = oy + (j + .5f) * m - cy
                val inCircle = sqrt(px * px + py * py) + m / 2 <= area / 2
                if (random.nextBoolean() && !inCode && inCircle) {
                    paint.color = darkColor
                    canvas.drawPath(options.shapes.darkPixel.path(RectF(ox + i * m, oy + j * m, ox + (i + 1) * m, oy + (j + 1) * m)) { _, _ -> false }, paint)
                }
            }
        }
        val eyes = mutableListOf(0 to 0, n - 7 to 0, 0 to n - 7)
        if (options.fourthEyeEnabled) eyes += (n - 7) to (n - 7)
        fun inEye(x: Int, y: Int) = eyes.any { (ex, ey) -> x in ex until ex + 7 && y in ey until ey + 7 }
        // one path for all modules, so touching modules show no seams between them
        val modules = android.graphics.Path()
        for (y in 0 until n) for (x in 0 until n) {
            if (!dark(x, y) || inEye(x, y)) continue
            val cell = RectF(ox + x * m, oy + y * m, ox + (x + 1) * m, oy + (y + 1) * m)
            modules.addPath(options.shapes.darkPixel.path(cell) { dx, dy -> dark(x + dx, y + dy) && !inEye(x + dx, y + dy) })
        }
        paint.color = darkColor
        canvas.drawPath(modules, paint)
        // eyes: drawn as the top-left one, turned so each faces the middle of the code
        val rotations = listOf(0f, 90f, -90f, 180f)
        eyes.forEachIndexed { index, (ex, ey) ->
            val frame = RectF(ox + ex * m, oy + ey * m, ox + (ex + 7) * m, oy + (ey + 7) * m)
            canvas.save()
            canvas.rotate(rotations[index], frame.centerX(), frame.centerY())
            paint.color = colorOf(options.colors.frame, darkColor)
            canvas.drawPath(options.shapes.frame.path(frame, m), paint)
            paint.color = colorOf(options.colors.ball, darkColor)
            canvas.drawPath(options.shapes.ball.path(RectF(frame.left + 2 * m, frame.top + 2 * m, frame.right - 2 * m, frame.bottom - 2 * m)), paint)
            canvas.restore()
        }
        options.logo.drawable?.let {
            val s = side * options.logo.size
            it.setBounds((left + (side - s) / 2).toInt(), (top + (side - s) / 2).toInt(), (left + (side + s) / 2).toInt(), (top + (side + s) / 2).toInt())
            it.draw(canvas)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
