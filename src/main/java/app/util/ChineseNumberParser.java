/*
 * Parses Chinese numerals written in common or financial characters into a BigDecimal.
 * parseChineseUnits walks the unit table from 亿 down to 厘. For each unit found, the text before
 * its last occurrence is parsed recursively and multiplied by the unit value, and only the text
 * after it goes on to smaller units. Whatever remains after all units is read digit by digit
 * through parseDigitString.
 */
package app.util;

import java.math.BigDecimal;

/**
 * 中文数字转阿拉伯数字
 */
public class ChineseNumberParser {

    /**
     * Index i in either digit table maps to DIGIT_VALUES[i].
     */
    public static final String[] CN_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "零",};
    public static final String[] CN_DIGITS_CAPITAL = {"壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖", "零",};
    public static final Long[] DIGIT_VALUES = {1l, 2l, 3l, 4l, 5l, 6l, 7l, 8l, 9l, 0l,};
    /**
     * Ordered largest first and aligned with UNIT_VALUES; the loop relies on this order to split
     * off higher units before lower ones.
     */
    public static final String[] CN_UNITS = {"亿", "万", "千", "百", "十", "元", "角", "分", "厘",};
    public static final String[] CN_UNITS_CAPITAL = {"億", "萬", "仟", "佰", "拾", "圆", "角", "分", "厘",};
    public static final BigDecimal[] UNIT_VALUES = {new BigDecimal(100000000),
            new BigDecimal(10000),
            new BigDecimal(1000),
            new BigDecimal(100),
            new BigDecimal(10),
            new BigDecimal(1),
            new BigDecimal("0.1"),
            new BigDecimal("0.01"),
            new BigDecimal("0.001"),};

    /**
     * 中文金額转换成BigDecimal
     *
     * @param amount 中文金額字串
     * @return BigDecimal, 空字串时为 0
     */
    public static BigDecimal parseChineseAmount(String amount) {
        BigDecimal value = parseChineseUnits(amount);
        return new BigDecimal(value.toString());
    }

    /**
     * 中文數字轉阿拉伯數字
     * (注:只處理汉字中的数字, 包括零到玖)
     *
     * @param numStr 中文數字字串
     * @return 阿拉伯數字(BigDecimal), 無法轉換时,回傳 BigDecimal(0)
     */
    public static BigDecimal parseDigitString(String numStr) {
        BigDecimal ZERO = BigDecimal.ZERO;
        for (int i = 0; i < CN_DIGITS.length; i++) {
            // Each single character is a regex with no special meaning, so it is replaced
            // literally; the mapping is positional, so 二五 becomes 25.
            numStr = numStr.replaceAll(CN_DIGITS[i], DIGIT_VALUES[i].toString());
            numStr = numStr.replaceAll(CN_DIGITS_CAPITAL[i], DIGIT_VALUES[i].toString());
        }

        BigDecimal nums;
        try {
            nums = new BigDecimal(numStr);
        } catch (Exception e) {
            // Leftover non-numeric text, such as an unknown character, yields zero instead of
            // throwing.
            nums = ZERO;
        }
        return nums;
    }

    /**
     * 分析中文数字和數字位, 轉換成阿拉伯數字.
     *
     * @param unitsStr 中文數字字串
     * @return BigDecimal, 空字串時, 回傳BigDecimal(0)
     */
    public static BigDecimal parseChineseUnits(String unitsStr) {

        BigDecimal ZERO = BigDecimal.ZERO;
        BigDecimal nums = ZERO;
        int unitsLen = CN_UNITS.length;

        // check input string
        if (null == unitsStr || unitsStr.trim().length() <= 0) {
            return ZERO;
        }

        for (int i = 0; i < unitsLen; i++) {
            int subCut = -1;
            String tmp = "";
            // The common form wins; the capital form is searched only when the common character is
            // absent.
            if (unitsStr.lastIndexOf(CN_UNITS[i]) == -1) { // 沒有CN_UNITS[i]時改找CN_UNITS_CAPITAL[i]
                subCut = unitsStr.lastIndexOf(CN_UNITS_CAPITAL[i]);
            } else { // 有CN_UNITS[i]
                subCut = unitsStr.lastIndexOf(CN_UNITS[i]);
            }

            if (subCut >= 0) { // 在string中有units_cn(units_capital)[i]
                tmp = unitsStr.substring(0, subCut);
                // A unit repeated earlier stays in tmp for the recursion: 二十万 parses 二十 as 20,
                // times 10000.
                unitsStr = unitsStr.substring(subCut + 1);
                if (null == tmp || tmp.length() <= 0) {
                    // 單位是"十"且前面為空時視為一十
                    if (UNIT_VALUES[i].intValue() == 10) {
                        nums = nums.add(UNIT_VALUES[i]);
                    } else {
                        // With nothing before it, any unit other than 十 adds zero, since the
                        // recursive call on an empty string returns 0: 万 alone gives 0.
                        nums = nums.add(parseChineseUnits(tmp).multiply(UNIT_VALUES[i]));
                    }
                } else {
                    nums = nums.add(parseChineseUnits(tmp).multiply(UNIT_VALUES[i]));
                }
            }
        }

        // string 中的units都處理完,余下的只有數字位
        if (null != unitsStr && unitsStr.length() > 0) {
            // 一千零五 leaves 零五 here, read as 05 = 5, for 1005 in total.
            nums = nums.add(parseDigitString(unitsStr));
        }

        return nums;
    }

}
