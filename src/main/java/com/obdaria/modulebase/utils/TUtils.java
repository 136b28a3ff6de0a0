/*
 * Shows toasts with the application context from any thread. Every public method funnels into
 * show, which displays directly on the main thread and otherwise posts the same call to a handler
 * on the main looper. The message and duration are captured as final so the posted lambda can use
 * them.
 */
package com.obdaria.modulebase.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.obdaria.modulebase.application.BaseApplication;

/**
 * Toast 工具，任意线程调用都在主线程弹出
 */
public final class TUtils {

    /**
     * Bound to the main looper when the class loads, so any thread can post to it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private TUtils() {
    }

    /**
     * 短提示
     */
    public static void s(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 长提示
     */
    public static void l(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        // The string resource is resolved on the calling thread before show decides whether to
        // post.
        show(BaseApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    private static void show(final CharSequence msg, final int duration) {
        // Comparing the current looper with the main looper detects the main thread. A background
        // thread without a looper gets null here and takes the posting path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getContext(), msg, duration).show();
        } else {
            MAIN_HANDLER.post(() -> Toast.makeText(BaseApplication.getContext(), msg, duration).show());
        }
    }
}
