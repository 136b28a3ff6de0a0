package com.obdaria.qualitysafety.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * @describe 输入格式校验
 */
public class Check {

    // 手机号：1开头的11位数字
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    // 密码：6-16位字母和数字组合（两者都要有）
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
    // 数字：可带正负号和小数部分
    private static final Pattern NUMBER = Pattern.compile("^[-+]?\\d+(\\.\\d+)?$");

    public static boolean isMobile(String str) {
        return !TextUtils.isEmpty(str) && MOBILE.matcher(str).matches();
    }

    public static boolean isPassword(String str) {
        return !TextUtils.isEmpty(str) && PASSWORD.matcher(str).matches();
    }

    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && NUMBER.matcher(str).matches();
    }
}
