/*
 * Declares the three roles of the login screen: the view receives the results of login and code
 * requests, the presenter issues those requests, and the model declares nothing.
 */
package com.obdaria.qualitysafety.activity.login;

import com.obdaria.modulebase.mvp.BaseMvpView;

public interface LoginContract {
    interface Model {


    }
    interface View extends BaseMvpView {
        void onLoginSuccess();

        void onLoginError(String msg);

        void requestVerificationCodeSucceed(Long sid);
    }

     interface Presenter {

       void requestVerificationCode(String account);

         void reqUpdateOrgType();

        void requestCheckPhone(String account,String password,int typePosition);

        void requestOauthToken(int loginType,String userName,String password,String verifyCode,Long sid,String appCode);
    }
}
