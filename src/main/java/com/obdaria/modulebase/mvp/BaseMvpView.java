package com.obdaria.modulebase.mvp;

import com.obdaria.modulebase.framework.BaseView;
import com.uber.autodispose.AutoDisposeConverter;

/**
 * MVP 的 View 层：在 BaseView 之上加入请求的生命周期绑定和异常回调
 */
public interface BaseMvpView extends BaseView {

    /**
     * 绑定 Android 生命周期，防止 RxJava 内存泄漏
     */
    <T> AutoDisposeConverter<T> bindAutoDispose();

    //请求出现异常
    void onError(Throwable e);
}
