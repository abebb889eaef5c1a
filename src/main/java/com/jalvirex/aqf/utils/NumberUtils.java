/*
 * Turns numbers into strings with a fixed count of decimals, "." as the decimal symbol and no
 * digit grouping. The String overloads parse first; the format ones return "" for unparseable
 * text. The stocktype overload maps a type code to 4, 3 or 2 decimals. formatToChinese scales the
 * value into the units 万亿, 亿 or 万.
 */
package com.jalvirex.aqf.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {
    /**  
     * 
     * @param in
     * @param keepNum
     * @param isRound true四舍五入  false向下取整
     * @return
     */
    public static String format(double in, int keepNum, boolean isRound) {
        DecimalFormat df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
        // A negative keepNum is clamped to 0, so the value prints as a whole number.
        if (keepNum < 0) {
            keepNum = 0;
        }
        
        df.setMaximumFractionDigits(keepNum);
        // Setting min equal to max keeps trailing zeros: format(1.5, 3, true) gives "1.500".
        df.setMinimumFractionDigits(keepNum);
        // Without this, the pattern's grouping would print 1234567 as "1,234,567".
        df.setGroupingUsed(false);
        
        // HALF_UP turns 1.239 with keepNum 2 into "1.24", while FLOOR gives "1.23". FLOOR rounds
        // toward negative infinity, so -1.231 becomes "-1.24".
        if (isRound) {
            df.setRoundingMode(RoundingMode.HALF_UP);
        } else {
            df.setRoundingMode(RoundingMode.FLOOR);
        }
        
        // The output always uses "." as the decimal symbol, whatever the locale.
        return df.format(in);
    }
    
    public static String format(String in, int keepNum, boolean isRound) {
        double d = 0;
        try {
            d = Double.parseDouble(in);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
        return NumberUtils.format(d, keepNum, isRound);
    }
    
    public static String format(double in, int stocktype) {
        String value = "";
        // Code -3 gets 4 decimals, the codes listed under the next group get 3, and every other
        // code gets 2. For example, 12.3456 gives "12.3456" for -3, "12.346" for 3, and "12.35"
        // for 0 or 99.
        switch (stocktype) {
            case -3:
                value = NumberUtils.format(in, 4, true);
                break;
            case -2:
            case 3:
            case 4:
            case 6:
            case 10:
            case 11:
            case 12:
            case 13:
            case 16:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 30:
            case 61:
                value = NumberUtils.format(in, 3, true);
                break;
            case 0:
            case 1:
            case 2:
            case 7:
            case 9:
            case 14:
            case 15:
            case 17:
            case 18:
            case 60:
            case 64:
            case 65:
            case 66:
                value = NumberUtils.format(in, 2, true);
                break;
            // Unlisted codes get 2 decimals, the same as the explicit group above.
            default:
                value = NumberUtils.format(in, 2, true);
                break;
        }
        return value;
    }
    
    public static String format(String in, int stocktype) {
        double d = 0;
        try {
            d = Double.parseDouble(in);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
        return NumberUtils.format(d, stocktype);
    }
    
    public static String formatToChinese(double in, int keepNum, boolean isRound) {
        long wanyi = 1000000000000l;
        long yi = 100000000l;
        long wan = 10000;
        
        String value = "";
        
        try {
            // Each unit is tested on the already formatted and rounded value, so rounding can pick
            // the unit. For example, 9999.6 with keepNum 0 and HALF_UP gives 0.99996 万, which
            // formats as "1", so the result is "1万". With FLOOR that value is "0" and the result
            // is "9999". Math.abs lets negative values pick a unit too: -50000 with keepNum 0
            // gives "-5万".
            if (Math.abs(Double.parseDouble(NumberUtils.format(in/wanyi, keepNum, isRound))) >= 1) {
                value = NumberUtils.format(in/wanyi, keepNum, isRound) + "万亿";
            } else if (Math.abs(Double.parseDouble(NumberUtils.format(in/yi, keepNum, isRound))) >= 1) {
                value = NumberUtils.format(in/yi, keepNum, isRound) + "亿";
            } else if (Math.abs(Double.parseDouble(NumberUtils.format(in/wan, keepNum, isRound))) >= 1) {
                value = NumberUtils.format(in/wan, keepNum, isRound) + "万";
            } else {
                value = NumberUtils.format(in, keepNum, isRound);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        
        return value;
    }
    
    public static String formatToChinese(String in, int keepNum, boolean isRound) {
        double d = 0;
        try {
            // Unlike the other String overloads, unparseable text is formatted as zero here: "abc"
            // with keepNum 2 gives "0.00".
            d = Double.parseDouble(in);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return NumberUtils.formatToChinese(d, keepNum, isRound);
    }
}
