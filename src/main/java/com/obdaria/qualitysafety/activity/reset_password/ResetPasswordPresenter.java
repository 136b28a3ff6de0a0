package com.obdaria.qualitysafety.activity.reset_password;

import android.text.TextUtils;

import com.obdaria.module_network.retrofit2.HZYBaseRequest;
import com.obdaria.module_network.retrofit2.common.bean.ResponseBean;
import com.obdaria.module_network.retrofit2.common.callback.BaseResultListener;
import com.obdaria.modulebase.utils.Md5Utils;
import com.obdaria.qualitysafety.mvp.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordPresenter extends BaseMvpPresenter<ResetPasswordContract.View> implements ResetPasswordContract.Presenter {

    private static final String FAILURE_MSG = "密码重置失败，请稍后重试！";

    /**
     * 用手机号和已校验的验证码设置新密码（MD5）
     */
    @Override
    public void resetPassword(String phone, String captcha, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("captcha", captcha);
        map.put("password", Md5Utils.getMD5(password));

        HZYBaseRequest.getInstance().post(mView, true)
                .form("/api/blade-system/register-application/reset/password", map, new BaseResultListener() {
                    @Override
                    public void onSuccess(ResponseBean t) {
                        if (t.isSuccess()) {
                            mView.resetSucceed();
                        } else {
                            mView.resetFailure(TextUtils.isEmpty(t.getMsg()) ? FAILURE_MSG : t.getMsg());
                        }
                    }

                    @Override
                    public boolean onError(Throwable e, int errorCode) {
                        mView.resetFailure(FAILURE_MSG);
                        return false;
                    }
                });
    }

}
