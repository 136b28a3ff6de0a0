/*
 * Declares what a screen must offer: loading dialog control, failure reporting, and access to its
 * Context and Activity.
 */
package com.obdaria.modulebase.framework;

import android.app.Activity;
import android.content.Context;

public interface BaseView {

    //显示加载中的弹窗
    void showLoading();

    //取消加载的弹窗
    void hideLoading();

    //出现异常
    void onFailure(String message);

    //获取上下文
    Context getContext();

    Activity getActivity();

}
