// Number formatting shared by the converter and loan screens: rounding to places, trimmed zeros, counting places.
package app.util

import java.math.BigDecimal
import java.math.RoundingMode

object NumberFormatUtil {

    /**
     * Rounds half up to [scale] places and gives the double's text, e.g. 4.655 → "4.66", 5.0 → "5.0".
     */
    fun formatDecimal(value: Double, scale: Int): String =
        BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble().toString()

    /**
     * A money amount with exactly two places, e.g. 3000 → "3000.00".
     */
    fun formatAmount(value: Double): String =
        BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()

    /**
     * At most two places and no trailing zeros, e.g. 30.0 → "30", 62.5 → "62.5".
     */
    fun formatNumber(value: Double): String =
        BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /**
     * How many digits follow the decimal point in [text]; 0 when it has none.
     */
    fun decimalPlaces(text: String): Int = text.substringAfter('.', "").length
}
