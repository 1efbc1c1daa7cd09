/*
 * Decimal arithmetic and number formatting built on BigDecimal. add, sub, mul and div compute
 * exactly and round half up to a scale, through formatting or divide, returning a string. Number2,
 * Number2Int and formatComma2BigDecimal strip commas and use isNumber as a gate, falling back to
 * zero for anything it rejects. formatCommaAnd2Point and formatMoneyDecimal build on
 * formatComma2BigDecimal to add thousands grouping, and formatMoney shortens values with Chinese
 * unit characters.
 */
package com.syrivo.video.player.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class BigDecimalUtil {
    /**
     * Scale values; DEF_DIV_SCALE (2) is the number of decimal places used when no scale is
     * passed.
     */
    public static final int DEF_DIV_ZERO = 0;
    public static final int DEF_DIV_ONE = 1;
    public static final int DEF_DIV_SCALE = 2;
    public static final int DEF_DIV_THIRD = 3;
    public static final int DEF_DIV_FOUR = 4;

    /**
     * roundingMode is one of the BigDecimal.ROUND_ int constants; for example, 1.005 at scale 2
     * with ROUND_HALF_UP gives "1.01".
     */
    public static String formatting(BigDecimal b, int newScale, int roundingMode) {
        return b.setScale(newScale, roundingMode).toString();
    }

    public static double add(double value1, double value2) {
        // valueOf goes through Double.toString, so add(0.1, 0.2) returns 0.3 rather than the
        // binary sum 0.30000000000000004.
        BigDecimal b1 = BigDecimal.valueOf(value1);
        BigDecimal b2 = BigDecimal.valueOf(value2);
        return b1.add(b2).doubleValue();
    }

    public static String add(String value1, String value2) {
        return add(value1, value2, DEF_DIV_SCALE);
    }

    public static String add(String value1, String value2, int newScale) {
        // Null or empty operands count as zero, but any other non-numeric text makes the
        // BigDecimal constructor throw NumberFormatException. Example: add("1.005", "2", 2)
        // computes 3.005 and rounds it to "3.01".
        if (TextUtils.isEmpty(value1)) {
            value1 = "0";
        }
        if (TextUtils.isEmpty(value2)) {
            value2 = "0";
        }
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return formatting(b1.add(b2), newScale, BigDecimal.ROUND_HALF_UP);
    }

    public static String add(int value1, int value2, int newScale) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return formatting(b1.add(b2), newScale, BigDecimal.ROUND_HALF_UP);
    }

    public static String sub(String value1, String value2) {
        return sub(value1, value2, DEF_DIV_SCALE);
    }

    public static String sub(String value1, String value2, int newScale) {
        if (TextUtils.isEmpty(value1)) {
            value1 = "0";
        }
        if (TextUtils.isEmpty(value2)) {
            value2 = "0";
        }
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return formatting(b1.subtract(b2), newScale, BigDecimal.ROUND_HALF_UP);
    }

    public static String mul(String value1, String value2) {
        return mul(value1, value2, DEF_DIV_SCALE);
    }

    /**
     * Unlike the two-argument string form, empty operands are not replaced by zero, and the scale
     * is fixed at 2: mul("1.5", "2", "0.333") computes 0.9990 and returns "1.00".
     */
    public static String mul(String value1, String value2, String value3) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        BigDecimal b3 = new BigDecimal(value3);
        return formatting(b1.multiply(b2).multiply(b3), DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP);
    }

    public static String mul(int value1, int value2, int newScale) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return formatting(b1.multiply(b2), newScale, BigDecimal.ROUND_HALF_UP);
    }

    public static String mul(String value1, String value2, int newScale) {
        if (TextUtils.isEmpty(value1)) {
            value1 = "0";
        }
        if (TextUtils.isEmpty(value2)) {
            value2 = "0";
        }
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return formatting(b1.multiply(b2), newScale, BigDecimal.ROUND_HALF_UP);
    }

    public static String div(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // No empty check here, and a zero divisor throws ArithmeticException; div("10", "3") gives
        // "3.33".
        return b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String div(String value1, String value2, int newScale) {
        // Empty input short-circuits to "0" without applying newScale, so that result is not
        // padded to the scale.
        if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2)) {
            return "0";
        }
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.divide(b2, newScale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String div(int value1, int value2, int newScale) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.divide(b2, newScale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String div(long value1, int value2, int newScale) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.divide(b2, newScale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String div(int value1, int value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).toString();
    }


    /**
     * The quotient is rounded half up to 2 places before intValue truncates, so divInt(2.999, 1)
     * gives 3, and divInt(7, 2) gives 3 from 3.50.
     */
    public static int divInt(double value1, double value2) {
        BigDecimal b1 = BigDecimal.valueOf(value1);
        BigDecimal b2 = BigDecimal.valueOf(value2);
        return b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public static String formatCommaAnd2Point(Object value) {
        BigDecimal bd = formatComma2BigDecimal(value);
        String info = null;
        // The pattern requires no integer digit, so 0.5 formats as ".50" and zero as ".00"; the
        // checks below turn these into "0.50" and "0.00". Example: 1234567.891 is first scaled to
        // 1234567.89, then shown as "1,234,567.89".
        DecimalFormat df = new DecimalFormat("#,###.00");
        info = df.format(bd);
        if (info.equals(".00")) {
            info = "0.00";
        } else {
            info = df.format(bd);
        }
        if (info.startsWith(".")) {
            info = "0" + info;
        }
        return info;
    }

    public static String formatMoneyDecimal(Object value) {
        BigDecimal bd = formatComma2BigDecimal(value);
        String info = null;
        // No fraction digits are kept, and DecimalFormat rounds half even, so 1234.50 becomes
        // "1,234" but 1235.50 becomes "1,236".
        DecimalFormat df = new DecimalFormat("#,###");
        info = df.format(bd);
        if (info.equals("0")) {
            info = "0";
        } else {
            info = df.format(bd);
        }
        if (info.startsWith(".")) {
            info = "0" + info;
        }
        return info;
    }

    /**
     * The fraction is truncated first, then NumberFormat adds grouping for the default locale; a
     * null value throws NullPointerException in intValue.
     */
    public static String formatMoneyInt(Double value) {
        int v = intValue(value);
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        return numberInstance.format(v);
    }


    public static String Number2(Object value) {
        // String.valueOf turns a null object into "null", which isNumber rejects, so null gives
        // "0.00". Example: "1,234.567" becomes 1234.567 and is returned as "1234.57".
        String str = String.valueOf(value).replaceAll(",", "");
        if (!isNumber(str)) {
            return new BigDecimal("0.00").toString();
        }
        BigDecimal bd = new BigDecimal(str);
        return bd.setScale(2, RoundingMode.HALF_UP).toString();
    }


    public static String Number2Int(Object value) {
        String str = String.valueOf(value);
        if (str == null) {
            return new BigDecimal("0.00").toString();
        }
        str = str.replaceAll(",", "");
        if (!isNumber(str)) {
            return new BigDecimal("0.00").toString();
        }
        BigDecimal bd = new BigDecimal(str);
        // Rounds to a whole number, so "2.5" gives "3", while rejected input gives "0.00" with two
        // decimals.
        return bd.setScale(0, RoundingMode.HALF_UP).toString();
    }

    public static BigDecimal formatComma2BigDecimal(Object value) {
        String str = String.valueOf(value);
        // A null argument arrives here as the text "null"; both it and any text isNumber rejects
        // become 0.00 at scale 2.
        if ("null".equals(str)) {
            return new BigDecimal("0.00");
        }
        str = str.replaceAll(",", "");
        if (!isNumber(str)) {
            return new BigDecimal("0.00");
        }
        BigDecimal bData = new BigDecimal(str);
        bData = bData.setScale(2, RoundingMode.HALF_UP);
        return bData;
    }

    /**
     * Only values in long range pass, so "3000000000" passes and "10000000000000000000" fails.
     */
    public static boolean isInteger(String str) {
        try {
            // Accepts an optional leading sign, so "-42" and "+7" pass; null also returns false,
            // because parseLong reports it as a NumberFormatException.
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * A '.' is required, so "1e5" and "Infinity" are rejected even though they parse. Together
     * with isInteger, an integer beyond long range written without a '.' is not a number.
     */
    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            // Texts such as "1." and ".5" contain a '.' and parse, so both count as decimals.
            if (str.contains(".")) {
                return true;
            }
            return false;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    public static boolean isNumber(String str) {
        // Example: "12" passes through isInteger, "12.5" through isDouble, and "1e5" fails both.
        return isInteger(str) || isDouble(str);
    }

    public static int intValue(Double d) {
        // Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
        return d.intValue();
    }

    public static String formatMoney(double value) {
        String returnStr = null;
        try {
            // Each branch divides by its unit and truncates: 12345 gives "1万", 2500 gives "2千" and
            // 150 gives "1百". Anything under 100, negatives included, goes through String.valueOf,
            // so 50 gives "50.0".
            if (value >= 10000) {
                returnStr = String.format("%1$s万", intValue(value / 10000));
            } else if (value >= 1000) {
                returnStr = String.format("%1$s千", intValue(value / 1000));
            } else if (value >= 100) {
                returnStr = String.format("%1$s百", intValue(value / 100));
            } else {
                returnStr = String.valueOf(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnStr;
    }

    public static String formatNumInt(double num) {
        // The value is built from its Double.toString text, so 2.5 gives "3" and 0.1 + 0.2 gives
        // "0".
        BigDecimal big = new BigDecimal("" + num);
        return big.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
    }
}
