/*
 * Sends warning and error messages to Logcat, always under the same fixed tag.
 */
package com.obdaria.modulebase.utils;

import android.util.Log;

/**
 * 日志工具
 */
public final class LUtils {

    private static final String TAG = "HZY";

    private LUtils() {
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(Throwable tr) {
        // getMessage may return null, and String.valueOf turns that into the text "null". tr
        // itself must be non-null.
        Log.e(TAG, String.valueOf(tr.getMessage()), tr);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
