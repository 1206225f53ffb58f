// Picture shapes for the QR beautify logo that the image library lacks: a rhombus cut-out.
package com.fenrelor.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/**
 * Cuts a copy of the bitmap to a shape and leaves the source bitmap unchanged.
 */
object BitmapStyler {

    /**
     * 裁剪为菱形：四个顶点在各边中点，菱形外透明
     */
    fun toRhombus(src: Bitmap): Bitmap {
        val w = src.width.toFloat()
        val h = src.height.toFloat()
        val out = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val path = Path().apply {
            // For a 100x60 bitmap the corners are (50,0), (100,30), (50,60) and (0,30).
            moveTo(w / 2, 0f)
            lineTo(w, h / 2)
            lineTo(w / 2, h)
            lineTo(0f, h / 2)
            close()
        }
        canvas.drawPath(path, paint)
        // The rhombus is painted first. SRC_IN then keeps the bitmap only where pixels are already
        // opaque, so everything outside the path stays transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(src, 0f, 0f, paint)
        return out
    }
}
