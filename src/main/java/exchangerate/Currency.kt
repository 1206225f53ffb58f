// A currency of the currency converter: its ISO 4217 code, its name in the device language and its country's flag.
package exchangerate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.io.Serializable
import java.util.Locale

/**
 * Instances come only from of and all, whose codes come from java.util.Currency, so the
 * getInstance call in fullName always receives a known code.
 */
class Currency private constructor(private val code: String) : Serializable {

    fun iso4217Alpha(): String = code

    /** 货币名称，按系统语言，如“美元”/“US Dollar” */
    fun fullName(context: Context): String =
        java.util.Currency.getInstance(code).getDisplayName(context.resources.configuration.locales[0])

    /** 国旗：货币代码前两位即国家代码，画成区域指示符 emoji */
    fun flag(context: Context): Drawable {
        // Each of the first two letters becomes a regional indicator, counting from U+1F1E6 for
        // 'A'. "USD" gives "US", two indicators that a font with flag glyphs draws as one flag.
        val emoji = code.substring(0, 2).map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
        // A 36dp square. At density 3 this is 108 px, with a text size of 86.4 and the baseline at
        // 86.4.
        val size = (36 * context.resources.displayMetrics.density).toInt()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = size * 0.8f; textAlign = Paint.Align.CENTER }
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawText(emoji, size / 2f, size * 0.8f, paint)
        return BitmapDrawable(context.resources, bitmap)
    }

    companion object {
        /** 按 ISO 4217 代码取货币，代码不存在时抛出 IllegalArgumentException */
        fun of(code: String): Currency = Currency(java.util.Currency.getInstance(code.uppercase(Locale.ROOT)).currencyCode)

        /** 可选的全部货币，按代码排序 */
        fun all(): List<Currency> = java.util.Currency.getAvailableCurrencies().map { Currency(it.currencyCode) }.sortedBy { it.code }
    }
}
