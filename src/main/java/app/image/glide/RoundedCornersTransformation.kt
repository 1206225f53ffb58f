/*
 * Provides a Glide Transformation that center-crops a bitmap to the target's aspect ratio and
 * draws it with rounded corners into a pooled ARGB_8888 bitmap. The corner radius is scaled from
 * the output height to the cropped height, so corners look the same size once the bitmap is
 * displayed. The four public flags are read during transform and paint the chosen corners back as
 * squares, so they must be set before the request runs. The bitmap pool is taken from Glide in the
 * constructor and is also handed to the returned resource.
 */
package app.image.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest

/**
 * The context is used only to get Glide's bitmap pool.
 */
class RoundedCornersTransformation(context: Context, radius: Float) : Transformation<Bitmap> {
    private var bitmapPool: BitmapPool = Glide.get(context).bitmapPool
    private var radius = radius
    var leftTop = false
    var rightTop = false
    var leftBottom = false
    var rightBottom = false
    /**
     * Worked example: for a 1000x800 source and a 200x100 output, the crop is 1000x500 (dx 0, dy
     * 150) and a radius of 10 becomes 10*500/100 = 50. For a 100x200 output, the crop is 400x800
     * with dx 300.
     */
    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        val source: Bitmap = resource.get()
        var bitmapWidth = 1
        var bitmapHeight = 1
        if (outWidth > outHeight) {
            bitmapHeight = (source.width * (outHeight.toFloat() / outWidth)).toInt()
            bitmapWidth = source.width
            // When the width-based height is taller than the source, the crop is rebuilt from the
            // height instead. For example, a 1000x300 source with a 200x100 output gives 600x300.
            if (bitmapHeight > source.height) {
                bitmapHeight = source.height
                bitmapWidth = (source.height * (outWidth.toFloat() / outHeight)).toInt()
            }
        } else if (outWidth < outHeight) {
            bitmapWidth = (source.height * (outWidth.toFloat() / outHeight)).toInt()
            bitmapHeight = source.height
            if (bitmapWidth > source.width) {
                bitmapWidth = source.width
                bitmapHeight = (source.width * (outHeight.toFloat() / outWidth)).toInt()
            }
        } else if (outWidth == outHeight) {
            // A square output takes the shorter source side, so a 1000x800 source becomes an
            // 800x800 crop.
            bitmapWidth = minOf(source.width, source.height)
            bitmapHeight = minOf(source.width, source.height)
        }
        val radius = this.radius * (bitmapHeight.toFloat() / outHeight) //处理拉伸导致的圆角大小不同
        val result = bitmapPool.get(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint()
        // The CLAMP shader paints source pixels by position, and the translation by (-dx, -dy)
        // moves the centered crop area onto the canvas origin; integer division drops half a pixel
        // when the size difference is odd.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val dx = (source.width - bitmapWidth) / 2
        val dy = (source.height - bitmapHeight) / 2
        if (dx != 0 || dy != 0) { //裁剪
            val matrix = Matrix()
            matrix.setTranslate((-dx).toFloat(), (-dy).toFloat())
            paint.shader.setLocalMatrix(matrix)
        }
        paint.isAntiAlias = true
        val rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint) //先绘制圆角矩形
        // Each square is radius by radius and uses the same shader, so it fills the rounded-off
        // corner with image pixels.
        if (leftTop) canvas.drawRect(0f, 0f, radius, radius, paint)
        if (rightTop) canvas.drawRect(canvas.width.toFloat() - radius, 0f, canvas.width.toFloat(), radius, paint)
        if (leftBottom) canvas.drawRect(0f, canvas.height - radius, radius, canvas.height.toFloat(), paint)
        if (rightBottom) canvas.drawRect(
            (canvas.width - radius),
            (canvas.height - radius),
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            paint
        )
        // The !! throws NullPointerException if BitmapResource.obtain returns null.
        return BitmapResource.obtain(result, bitmapPool)!!
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}
}
