package app.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * 分享缩略图工具
 */
object BitmapUtils {

    /**
     * WeChat takes a thumbnail of at most 32 KB: the bitmap is scaled to 120 px and sent as JPEG.
     */
    fun toThumbData(bitmap: Bitmap): ByteArray {
        val thumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true)
        val out = ByteArrayOutputStream()
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out)
        return out.toByteArray()
    }
}
