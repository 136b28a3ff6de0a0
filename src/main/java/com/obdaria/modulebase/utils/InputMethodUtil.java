/*
 * Gives a view focus and then asks the input method manager to show the soft keyboard for it.
 */
package com.obdaria.modulebase.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public final class InputMethodUtil {

    private InputMethodUtil() {
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void show(final View view) {
        view.requestFocus();
        // Posting defers the keyboard request to the view's message queue, so it runs after the
        // focus change has been processed. A missing InputMethodManager silently skips the
        // request.
        view.post(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
