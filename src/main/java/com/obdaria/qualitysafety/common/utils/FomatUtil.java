/*
 * Turns numeric strings and floats into display text. Two methods give the first value as a
 * percentage of the second, capped at 100. The other two reformat one value to a fixed number of
 * decimals. All four share three static DecimalFormat patterns.
 */
package com.obdaria.qualitysafety.common.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * @describe 格式化类
 */

public class FomatUtil {
    private static final DecimalFormat df = new DecimalFormat("0.00");
    private static final DecimalFormat dfInt = new DecimalFormat("0");
    private static final DecimalFormat dfOne = new DecimalFormat("0.0");

    /**
     * 计算百分比
     * @param obj1
     * @param obj2
     * @return
     */
    public static String formatString(String obj1, String obj2) {
        if (TextUtils.isEmpty(obj1) || TextUtils.isEmpty(obj2)) {
            return "0";
        }
        // NaN comes only from 0/0. A zero divisor with a positive numerator gives Infinity, which
        // the cap turns into "100". Example: "1" and "3" give 33.333, then "33.33".
        Float rate = (Float.parseFloat(obj1) / Float.parseFloat(obj2)) * 100;
        if (Float.isNaN(rate)) {
            return "0";
        } else if (rate > 100) {
            return "100";
        } else {
            return df.format(rate);
        }
    }

    /**
     * 计算百分比
     * @param obj1
     * @param obj2
     * @return
     */
    public static int formatInteger(String obj1, String obj2) {
        if (TextUtils.isEmpty(obj1) || TextUtils.isEmpty(obj2)) {
            return 0;
        }
        Float rate = (Float.parseFloat(obj1) / Float.parseFloat(obj2)) * 100;
        if (Float.isNaN(rate)) {
            return 0;
        } else if (rate > 100) {
            return 100;
        } else {
            // The "0" pattern rounds half-even, so "1" and "8" give 12.5 and then the int 12.
            return Integer.parseInt(dfInt.format(rate));
        }
    }

    /**
     * 格式化字符串
     * @param obj
     * @return
     */
    public static String formatString(String obj) {
        if (TextUtils.isEmpty(obj)) {
            return "0";
        }
        return df.format(Float.parseFloat(obj));
    }

    /**
     * 格式化字符串
     * @param obj
     * @return
     */
    public static String formatFloat(Float obj) {
        return dfOne.format(obj);
    }

}
