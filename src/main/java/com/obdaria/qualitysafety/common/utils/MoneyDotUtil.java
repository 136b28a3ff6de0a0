/*
 * Formats amounts for display. A double is rendered to six or two decimals with a locale-neutral
 * dot, then trailing zeros are stripped through BigDecimal. Unless the caller asks for the bare
 * form, whole numbers are padded back to two decimals and zero shows as "0.00".
 */
package com.obdaria.qualitysafety.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class MoneyDotUtil {
    private static final String ZERO_SIX = "0.000000";
    private static final String ZERO_SHOW = "0.00";

    public static String getShowNum(double number) {
        return getShowNum(number, false);
    }

    public static String getShowNumForTwo(double number) {
        if (number == 0) {
            return ZERO_SHOW;
        }

        // Example: 2.0 formats as "2.00", strips to "2" and, since hasDotStr is true, stays "2";
        // 1.50 ends as "1.5".
        String res = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(number);
        return getShowNum(res, true);
    }

    /**
     * 去除小数点后多余的0
     *
     * @param number
     * @param hasDecimal 为 true 时不补齐两位小数
     * @return
     */
    public static String getShowNum(double number, boolean hasDecimal) {
        if (number == 0) {
            if (hasDecimal) {
                return "0";
            } else {
                return ZERO_SHOW;
            }
        }
        // Example: 5.0 becomes "5.000000", then "5", then "5.00" when hasDecimal is false.
        String res = new DecimalFormat("#0.000000", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(number);
        return getShowNum(res, hasDecimal);
    }

    /**
     * 去除小数点后多余的0
     *
     * @param moneyDot
     * @return
     */
    public static String getShowNum(String moneyDot) {
        return getShowNum(moneyDot, false);
    }

    /**
     * 去除小数点后多余的0
     *
     * @param moneyDot
     * @return
     */
    public static String getShowNum(String moneyDot, boolean hasDotStr) {
        if (TextUtils.isEmpty(moneyDot)) {
            return "";
        }
        if (ZERO_SIX.equals(moneyDot)) {
            return ZERO_SHOW;
        }
        BigDecimal bigDecimal = new BigDecimal(moneyDot);
        // toPlainString keeps plain digits: "100.000000" strips to 1E+2 but prints as "100", not
        // in exponent form.
        String number = bigDecimal.stripTrailingZeros().toPlainString();
        return isNumeric(number, hasDotStr);
    }

    public static String isNumeric(String number, boolean hasDotStr) {
        if (Check.isNumber(number)) {
            if (Double.parseDouble(number) == 0) {
                if (hasDotStr) {
                    return "0";
                } else {
                    return ZERO_SHOW;
                }
            }
        }
        //正则表达式：判断string是否是整数
        String regex = "^[-+]?[\\d]*$";
        // Only optionally signed runs of digits match, so "5" becomes "5.00" while "1.5" is
        // returned unchanged.
        if (Pattern.compile(regex).matcher(number).matches() && !hasDotStr) {
            return number + ".00";
        }
        return number;
    }

}
