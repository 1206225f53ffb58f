/*
 * Checks ChineseMoneyFormatter and ChineseNumberParser on whole, fractional, negative and
 * zero-filled amounts, on amounts with and without upper-case digits, and on empty or non-numeric
 * input.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

/** Amount converter (tool 1013): digits to upper-case money and back. */
class ChineseMoneyTest {

    @Test
    fun formatsDigitsAsUpperCaseMoney() {
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", ChineseMoneyFormatter.toChineseMoney("1234.56"))
        assertEquals("零元", ChineseMoneyFormatter.toChineseMoney("0"))
        assertEquals("负伍元", ChineseMoneyFormatter.toChineseMoney("-5"))
    }

    @Test
    fun zerosInsideTheAmountAreReadOnce() {
        assertEquals("壹仟零伍元", ChineseMoneyFormatter.toChineseMoney("1005"))
        assertEquals("壹万元", ChineseMoneyFormatter.toChineseMoney("10000"))
        // Seven zeros sit between 亿 and the last digit, yet the result carries a single 零.
        assertEquals("壹亿零壹元", ChineseMoneyFormatter.toChineseMoney("100000001"))
        assertEquals("伍角", ChineseMoneyFormatter.toChineseMoney("0.5"))
    }

    @Test
    fun parsesUpperAndLowerCaseAmounts() {
        // Compared with compareTo because BigDecimal.equals also compares scale, so 1234.56 and
        // 1234.560 would count as different.
        assertEquals(0, BigDecimal("1234.56").compareTo(ChineseNumberParser.parseChineseAmount("壹仟贰佰叁拾肆圆伍角陆分")))
        assertEquals(0, BigDecimal("15").compareTo(ChineseNumberParser.parseChineseAmount("十五")))
        assertEquals(0, BigDecimal("20300").compareTo(ChineseNumberParser.parseChineseAmount("二万零三百")))
    }

    @Test
    fun emptyOrUnreadableTextIsZero() {
        assertEquals(0, BigDecimal.ZERO.compareTo(ChineseNumberParser.parseChineseAmount("")))
        assertEquals(0, BigDecimal.ZERO.compareTo(ChineseNumberParser.parseDigitString("abc")))
    }
}
