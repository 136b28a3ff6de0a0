/*
 * A presenter base that holds its view between attachView and detachView; isViewAttached reports
 * whether one is set.
 */
package com.obdaria.qualitysafety.mvp;

import com.obdaria.modulebase.mvp.BaseMvpView;

/**
 * MVP 的 Presenter 基类：持有 View，页面销毁时解绑，异步回调前用 isViewAttached 判断
 */
public class BaseMvpPresenter<V extends BaseMvpView> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
