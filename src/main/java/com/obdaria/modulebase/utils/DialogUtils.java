/*
 * Builds preset SweetAlertDialog instances without showing them. Some builders reuse others: the
 * titled error dialog starts from the plain error builder, and warningDialog adds a cancel button
 * on top of warningDialogNoCancel, so changing a base builder also changes the dialogs built from
 * it. Each setter call yields a SweetAlertDialog, which lets a whole dialog be built in one
 * chained expression.
 */
package com.obdaria.modulebase.utils;

import android.content.Context;

import com.obdaria.library.SweetAlert.SweetAlertDialog;

/**
 * 常用 SweetAlertDialog 的构建，返回的弹窗由调用方 show()。
 * 监听为 null 的按钮点击后直接关闭弹窗。
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * 加载中，无按钮
     */
    public static SweetAlertDialog progressDialog(Context context, String message) {
        // No texts other than the message and no listeners are set. The caller must dismiss the
        // dialog when the work finishes.
        return new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setContentText(message);
    }

    /**
     * 错误提示，只有确认按钮
     */
    public static SweetAlertDialog errorDialog(Context context, String message, String confirmText) {
        // No confirm listener is set, so the button behaves as for a null listener. The titled
        // overload below builds on this one.
        return new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setContentText(message)
                .setConfirmText(confirmText);
    }

    /**
     * 带标题的错误提示
     */
    public static SweetAlertDialog errorDialog(Context context, String title, String message, String confirmText,
                                               SweetAlertDialog.OnSweetClickListener confirmListener) {
        // The dialog type and texts come from the two-argument builder. This overload then adds
        // only the title and the confirm listener.
        return errorDialog(context, message, confirmText)
                .setTitleText(title)
                .setConfirmClickListener(confirmListener);
    }

    /**
     * 警告确认：取消按钮关闭弹窗，确认按钮回调
     */
    public static SweetAlertDialog warningDialog(Context context, String message, String cancelText, String confirmText,
                                                 SweetAlertDialog.OnSweetClickListener confirmListener) {
        // Only cancel text is added, with no cancel listener, so pressing cancel just closes the
        // dialog while confirm calls confirmListener.
        return warningDialogNoCancel(context, message, confirmText, confirmListener)
                .setCancelText(cancelText);
    }

    /**
     * 警告提示，只有确认按钮
     */
    public static SweetAlertDialog warningDialogNoCancel(Context context, String message, String confirmText,
                                                         SweetAlertDialog.OnSweetClickListener confirmListener) {
        // Base for warningDialog. Any change here also changes the two-button warning.
        return new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setContentText(message)
                .setConfirmText(confirmText)
                .setConfirmClickListener(confirmListener);
    }

    /**
     * 成功提示
     */
    public static SweetAlertDialog successDialog(Context context, String message, String confirmText,
                                                 SweetAlertDialog.OnSweetClickListener confirmListener) {
        // Same setup as the warning dialog, differing only in dialog type.
        return new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setContentText(message)
                .setConfirmText(confirmText)
                .setConfirmClickListener(confirmListener);
    }

    /**
     * 只有标题和默认确认按钮的提示
     */
    public static SweetAlertDialog titleDialog(Context context, String title) {
        // Only the title is set. Button text and click behaviour are left to the library.
        return new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(title);
    }
}
