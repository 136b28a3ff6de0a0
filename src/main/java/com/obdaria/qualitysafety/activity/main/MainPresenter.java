/*
 * Presenter for MainActivity; it builds its MainModel at construction, and attachView comes from
 * BaseMvpPresenter.
 */
package com.obdaria.qualitysafety.activity.main;

import com.obdaria.qualitysafety.mvp.BaseMvpPresenter;

public class MainPresenter extends BaseMvpPresenter<MainContract.View> {
    private final MainContract.Model mModel;

    /**
     * Presenter
     */
    public MainPresenter() {
        mModel = new MainModel();
    }
}
