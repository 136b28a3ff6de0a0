/*
 * Extends the base view contract with dialogs for error, success and warning messages, the warning
 * taking a SweetAlertDialog click listener, plus a loading dialog with custom text.
 */
package com.obdaria.modulebase.framework;

import com.obdaria.library.SweetAlert.SweetAlertDialog;

public interface BaseHZYView extends BaseView {


    /**
     * 弹出错误的提示信息
     */
    void onEMessage(String errorMessage);

    /**
     * 弹出正确的提示信息
     */
    void onTMessage(String title);

    /**
     * 弹出警告的提示信息
     */
    void onWMessage(String warnMessage, SweetAlertDialog.OnSweetClickListener listener);


    /**
     * 显示等待信息的弹出框
     */
    void showLoading(String loadText);
}
