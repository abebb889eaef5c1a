/*
 * Formats numbers as strings with a fixed count of decimals, taking that count directly or
 * deriving it from a stock type code, and can scale large values into 万, 亿 or 万亿 units. Every path
 * ends in format(double, int, boolean). The String overloads parse first and differ on bad input:
 * format returns an empty string, while formatToChinese formats zero.
 */
package com.jalvirex.aqf.info.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 格式化数字显示
 *
 */
public class NumberUtils {

    /**
     * double类型数字格式化保留小数点，如果位数足够，不足的补0
     *
     * @param number    要处理的double
     * @param keepNum   保留的小数点位数，如果要求保留的位数小于0，则会设置为0
     * @param isRound   是否四舍五入(true-四舍五入，false-直接舍掉)
     * @return 格式化后的字符串
     */
    public static String format(double number, int keepNum, boolean isRound) {
        // US symbols fix the decimal separator as '.', so formatToChinese can parse the output
        // back with Double.parseDouble; the grouping in the pattern is switched off below.
        DecimalFormat format = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
        if (keepNum < 0) {
            keepNum = 0;
        }
        format.setMaximumFractionDigits(keepNum);
        // Equal minimum and maximum fraction digits pad with zeros: 1234.5 with keepNum 2 gives
        // 1234.50.
        format.setMinimumFractionDigits(keepNum);
        format.setGroupingUsed(false);
        if (isRound) {
            format.setRoundingMode(RoundingMode.HALF_UP);
        } else {
            // FLOOR rounds toward negative infinity, so it cuts positive values but moves negative
            // ones down: with keepNum 2, 2.456 gives 2.45 and -2.451 gives -2.46.
            format.setRoundingMode(RoundingMode.FLOOR);
        }

        return format.format(number);
    }

    /**
     * 数字格式化保留小数点，如果位数足够，不足的补0
     *
     * @param str       要处理的字符串
     * @param keepNum   保留的小数点位数，如果要求保留的位数小于0，则会设置为0
     * @param isRound   是否四舍五入(true-四舍五入，false-直接舍掉)
     * @return 格式化后的字符串
     */
    public static String format(String str, int keepNum, boolean isRound) {
        double number;
        try {
            number = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }

        return format(number, keepNum, isRound);
    }

    /**
     * 按股票类型决定保留的小数位数
     */
    public static String format(double number, int stocktype) {
        // Decimal places by type code are 4 for -3, 3 and 11; 3 for 4, 6, 10, 12, 13, 16, 19, 20,
        // 30 and 61; and 2 for every other code. Rounding is always half up.
        switch (stocktype) {
            case 0:
            case 1:
            case 2:
            case 7:
            case 9:
            case 60:
            case 14:
            case 15:
                return format(number, 2, true);

            case -3:
            case 3:
            case 11:
                return format(number, 4, true);
            case 4:
            case 6:
            case 10:
            case 12:
            case 13:
                return format(number, 3, true);
            case 17:
            case 18:
            case 65:
            case 64:
            case 66:
                return format(number, 2, true);
            case 16:
            case 19:
            case 20:
            case 30:
            case 61:
                return format(number, 3, true);
            case -2:
                 return format(number, 2, true);
            default:
                return format(number, 2, true);
        }
    }
    /**
     * Returns an empty string when str doesn't parse as a double.
     */
    public static String format(String str, int stocktype) {
        double number;
        try {
            number = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }

        return format(number, stocktype);
    }

    /**
     * 数字转换为中文显示
     *
     * @param number        要改变的数字
     * @param keepNum       数字处理完后，保留的小数点位数
     * @param isRound       是否四舍五入(true-四舍五入，false-直接舍掉)
     * @return 中文显示数字
     */
    public static String formatToChinese(double number, int keepNum, boolean isRound) {
        // 10000.0 makes this product a double, because the same product in int arithmetic would
        // overflow; 10000 * 10000 for yi still fits in an int.
        double wanyi = 10000.0 * 10000 * 10000;
        double yi = 10000 * 10000;
        double wan = 10000;

        String s = "";
        try {
            // Tests the formatted quotient, not the raw one, so rounding can promote a value to
            // the unit: 9999.996 with keepNum 2 gives 0.9999996, formatted as 1.00, hence 1.00万,
            // and 123456789 gives 1.23亿.
            if (Math.abs(Double.parseDouble(NumberUtils.format(number / wanyi, keepNum, isRound))) >= 1) {
                s = NumberUtils.format(number / wanyi, keepNum, isRound) + "万亿";
            } else if (Math.abs(Double.parseDouble(NumberUtils.format(number / yi, keepNum, isRound))) >= 1) {
                s = NumberUtils.format(number / yi, keepNum, isRound) + "亿";
            } else if (Math.abs(Double.parseDouble(NumberUtils.format(number / wan, keepNum, isRound))) >= 1) {
                s = NumberUtils.format(number / wan, keepNum, isRound) + "万";
            } else {
                s = NumberUtils.format(number, keepNum, isRound);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * 数字转换为中文显示
     *
     * @param str           要改变的数字
     * @param keepNum       数字处理完后，保留的小数点位数
     * @param isRound       是否四舍五入(true-四舍五入，false-直接舍掉)
     * @return 中文显示数字
     */
    public static String formatToChinese(String str, int keepNum, boolean isRound) {
        // Unparsable input leaves number at 0.0, so with keepNum 2 the result is 0.00, not an
        // empty string.
        double number = 0.0d;
        try {
            number = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return formatToChinese(number, keepNum, isRound);
    }
}
