/*
 * Pairs the forgot-password screen with its presenter: Presenter methods start the phone,
 * code-request and code-check calls, and View methods receive each outcome, with requestFailure
 * carrying a message to show.
 */
package com.obdaria.qualitysafety.activity.forget_password;

import com.obdaria.modulebase.mvp.BaseMvpView;

public interface ForgetPasswordContract {

    interface View extends BaseMvpView {
        void requestFailure(String msg);

        void requestPhoneCheckSucceed();

        void requestVerificationCodeSucceed(Long sid);

        void checkVerificationCodeSucceed();
    }

    interface Presenter {
        void requestPhoneCheck(String account);
        void requestCheckPhone(String account);

        void requestVerificationCode(String account);

        void checkVerificationCode(String sid, String phone, String captcha);
    }
}
