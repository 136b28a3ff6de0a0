/*
 * Sends a password change by hashing the old, new and re-entered passwords with Md5Utils.getMD5
 * and posting them as form fields to the update-password endpoint. A response whose isSuccess is
 * true calls changedSucceed. Any other response shows the response message as a short toast. A
 * request error reports a fixed failure message through changedFailure.
 */
package com.obdaria.qualitysafety.activity.changed_password;

import com.obdaria.module_network.retrofit2.HZYBaseRequest;
import com.obdaria.module_network.retrofit2.common.bean.ResponseBean;
import com.obdaria.module_network.retrofit2.common.callback.BaseResultListener;
import com.obdaria.modulebase.utils.Md5Utils;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.qualitysafety.mvp.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class ChangedPasswordPresenter extends BaseMvpPresenter<ChangedPasswordContract.View> implements ChangedPasswordContract.Presenter{


    @Override
    public void changedPassword(String oldPassword, String newPassword, String reEnteredPassword) {
        Map<String, Object> map = new HashMap<>();
        map.put("oldPassword", Md5Utils.getMD5(oldPassword));
        map.put("newPassword", Md5Utils.getMD5(newPassword));
        // The re-entered password travels as "newPassword1" alongside "newPassword", so the server
        // receives both hashes.
        map.put("newPassword1", Md5Utils.getMD5(reEnteredPassword));

        HZYBaseRequest.getInstance().post(mView,true)
                .form("api/blade-system/user/update-password", map, new BaseResultListener() {
                    @Override
                    public void onSuccess(ResponseBean t) {
                        if (t.isSuccess()){
                            mView.changedSucceed();
                        }else {
                            // On this branch the view gets no callback, only the toast.
                            TUtils.showShort(t.getMsg());
                        }

                    }

                    @Override
                    public boolean onError(Throwable e, int errorCode) {
                        mView.changedFailure("密码修改失败，请稍后重试！");
                        return false;
                    }
                });

    }

}
