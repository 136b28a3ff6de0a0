/*
 * MVP contract: the main view adds onSuccess to the base view, and the model declares nothing.
 */
package com.obdaria.qualitysafety.activity.main;

import com.obdaria.modulebase.mvp.BaseMvpView;

public interface MainContract {
    interface View extends BaseMvpView {
        void onSuccess();
    }

    interface Model {

    }
}
