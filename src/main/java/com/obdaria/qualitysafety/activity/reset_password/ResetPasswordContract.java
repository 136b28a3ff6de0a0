package com.obdaria.qualitysafety.activity.reset_password;

import com.obdaria.modulebase.mvp.BaseMvpView;

public interface ResetPasswordContract {

    interface View extends BaseMvpView {
        void resetSucceed();

        void resetFailure(String mFailureMsg);
    }

    interface Presenter {
        void resetPassword(String phone, String captcha, String password);
    }

}
