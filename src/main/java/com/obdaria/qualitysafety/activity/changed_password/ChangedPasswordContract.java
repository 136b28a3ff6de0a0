/*
 * Contract between the change-password screen and its presenter: the presenter takes three raw
 * entries and reports success or a failure message.
 */
package com.obdaria.qualitysafety.activity.changed_password;

import com.obdaria.modulebase.mvp.BaseMvpView;

public interface ChangedPasswordContract {

    interface View extends BaseMvpView {
        void changedSucceed();

        void changedFailure(String mFailureMsg);
    }

    interface Presenter {
        void changedPassword(String oldPassword, String newPassword, String reEnteredPassword);
    }

}
