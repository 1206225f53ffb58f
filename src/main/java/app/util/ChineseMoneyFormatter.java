/*
 * Converts a decimal amount string to Chinese financial uppercase. It rounds to whole cents, then
 * walks the digits from lowest to highest, prepending each nonzero digit with its positional unit.
 * Trailing zero fen or jiao are stripped first. Two flags track runs of zeros, so each gap writes
 * one 零 and the 万, 亿 and 兆 units still appear when their own digit is zero.
 */
package app.util;

import java.math.BigDecimal;

/**
 * 数字金额转换成中文大写金额的通用公用类
 * <p>
 * 输入数字金额:String 型
 */
public class ChineseMoneyFormatter {

    // 构建转换对应数组
    // 大写数字
    public static final String[] CN_DIGIT_CHARS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖",};
    // 从分开始各位的单位
    public static final String[] CN_UNIT_CHARS = {"分", "角", "元", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "兆", "拾", "佰", "仟"};

    /**
     * 數字金額轉換為中文大寫金額
     * 實現思路：從最低精度往高位遍历
     */
    public static String toChineseMoney(String amount) {
        // Invalid text makes this constructor throw NumberFormatException. The value is then moved
        // to cents with rounding mode 4 (ROUND_HALF_UP) and made positive: 1.005 becomes 101 and
        // -12.34 becomes 1234, with the sign restored at the end.
        BigDecimal decimal = new BigDecimal(amount);

        // 转换后的中文字符缓存起来
        StringBuffer sbf = new StringBuffer();
        // 当前操作的数字从最小数字的位数开始，分，角，元
        int unit_pos = 0;
        // 重复的零处理
        boolean zero = true;
        // 当前位的数字
        long val;

        // 处理正负数
        int signum = decimal.signum();
        // 零元的情况
        if (signum == 0) {
            return "零" + CN_UNIT_CHARS[2];
        } else {
            // 这里会进行金额的四舍五入
            long number = decimal.movePointRight(2).setScale(0, 4).abs().longValue();
            // 得到小数部分（角分）
            long scale = number % 100;

            // 针对整数部分操作
            if (scale <= 0) {
                // 证明是254.00类型的金额
                zero = true;
                // 254.00 is 25400 cents, cut to 254 starting at 元, giving 贰佰伍拾肆元.
                number = number / 100;
                unit_pos = 2;
            }

            // 如果分位是零则从角开始
            if (scale > 0 && scale % 10 <= 0) {
                // 1005.30 is 100530 cents, cut to 10053 starting at 角, giving 壹仟零伍元叁角.
                zero = true;
                number = number / 10;
                unit_pos = 1;
            }

            // 开始循环处理每一位的金额，从低位开始
            int zero_unit_pos = 0;
            // CN_UNIT_CHARS ends at index 17, so the integer part may have at most 16 digits.
            while (number > 0) {
                // 得到最后一位值
                val = number % 10;
                if (val > 0) {
                    // 万(亿)段低位连续为零时补上万(亿)单位
                    if (unit_pos == 9 && zero_unit_pos >= 3) {
                        // A digit at 仟万 after zeros at 万, 拾万 and 佰万 means 万 was never written, so
                        // it is added now: 10000000 gives 壹仟万元.
                        sbf.insert(0, CN_UNIT_CHARS[6]);
                    }
                    if (unit_pos == 13 && zero_unit_pos >= 3) {
                        sbf.insert(0, CN_UNIT_CHARS[10]);
                    }
                    // 非零则插入单位和数字
                    sbf.insert(0, CN_UNIT_CHARS[unit_pos]);
                    sbf.insert(0, CN_DIGIT_CHARS[(int) val]);
                    // 码数值后标识为非零
                    zero = false;
                    zero_unit_pos = 0;
                } else { // 该次循环为零的情况
                    zero_unit_pos++;
                    if (!zero) {
                        sbf.insert(0, CN_DIGIT_CHARS[(int) val]);
                    }
                    if (unit_pos == 2) { // 如果是元为单位的则加上元单位
                        if (number > 0) {
                            sbf.insert(0, CN_UNIT_CHARS[unit_pos]);
                        }
                    } else {
                        // Positions 6, 10 and 14 are 万, 亿 and 兆; the unit is written if either of
                        // the next two higher digits is nonzero, so 100000 gives 壹拾万元.
                        if (((unit_pos - 2) % 4 == 0) && (number % 1000 > 0)) {
                            sbf.insert(0, CN_UNIT_CHARS[unit_pos]);
                        }
                    }
                    zero = true;
                }
                // 从低到高计算下一位
                number = number / 10;
                unit_pos++;
            }
            // 负数在开头加负
            if (signum == -1) {
                sbf.insert(0, "负");
            }
            // 证明是254.00类型的金额
            if (scale <= 0) {
                sbf.append("");
            }
            return sbf.toString();
        }
    }
}
