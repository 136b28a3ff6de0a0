/*
 * Sends the forgot-password requests to the server and reports each result to the attached view.
 * Every method builds a parameter map, sends a query through HZYBaseRequest, and in the listener
 * first drops the result if the view has detached. When the phone passes, requestCheckPhone leads
 * into requestVerificationCode, so one button press makes both calls. checkVerificationCode needs
 * the sid returned by the code request. Transport errors go to the view's onFailure, and most
 * other failures go to requestFailure.
 */
package com.obdaria.qualitysafety.activity.forget_password;

import com.obdaria.module_network.retrofit2.HZYBaseRequest;
import com.obdaria.module_network.retrofit2.common.bean.ResponseBean;
import com.obdaria.module_network.retrofit2.common.callback.BaseResultListener;
import com.obdaria.modulebase.bean.other.SidBean;
import com.obdaria.modulebase.utils.JUtils;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.qualitysafety.mvp.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPasswordPresenter extends BaseMvpPresenter<ForgetPasswordContract.View> implements ForgetPasswordContract.Presenter {

    @Override
    public void requestPhoneCheck(String account) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", account);
        // The existence check is sent with enabled set to "1".
        params.put("enabled", "1");
        HZYBaseRequest.getInstance().get(mView).query("/api/blade-system/register-application/check/phone/exist", params, new BaseResultListener() {
            @Override
            public void onSuccess(ResponseBean result) {
                // Returning early avoids calling a view that was detached while the request was in
                // flight.
                if (!isViewAttached()) return;
                try {
                    if (result.isSuccess()) {
                        // The data must be a Boolean; a null or another type throws, and the catch
                        // below reports it as the can't-connect message.
                        boolean isExist = (boolean) result.getData();
                        // true enables the code button on the screen; false reports the number as
                        // unregistered.
                        if (isExist) {
                            mView.requestPhoneCheckSucceed();
                        } else {
                            mView.requestFailure("该手机号未注册！");
                        }
                    } else {
                        mView.requestFailure(result.getMsg());
                    }
                } catch (Exception e) {
                    mView.requestFailure("无法连接服务器");
                }
            }

            @Override
            public boolean onError(Throwable e, int errorCode) {
                if (isViewAttached()) {
                    mView.onFailure("无法连接服务器");
                }
                return false;
            }
        });
    }

    @Override
    public void requestCheckPhone(String account) {
        // The activity has already shown a dialog for this press; showLoading replaces it rather
        // than stacking a second one.
        mView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", account);
        HZYBaseRequest.getInstance().get(mView).query("/api/blade-system/register-application/check/phone/license", params, new BaseResultListener() {
            @Override
            public void onSuccess(ResponseBean result) {
                if (!isViewAttached()) return;
                // This call tests for response code 200 rather than isSuccess, and a non-200 reply
                // only shows a short toast with the server's message.
                if (result.getCode() == 200) {
                    boolean isExist = (boolean) result.getData();
                    // A false result ends the flow with a message pointing the user to a web
                    // portal, and no code is requested.
                    if (!isExist) {
                        mView.onFailure("施工单位请访问：https://portal.example 登录");
                        return;
                    }
                    // Goes straight on to the SMS code request with the same number.
                    requestVerificationCode(account);
                } else {
                    TUtils.showShort(result.getMsg());
                }
            }

            @Override
            public boolean onError(Throwable e, int errorCode) {
                if (isViewAttached()) {
                    mView.onFailure("无法连接服务器");
                }
                return false;
            }
        });

    }

    @Override
    public void requestVerificationCode(String account) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", account);
        HZYBaseRequest.getInstance().get(mView).query("/api/blade-system/register-application/get/captcha", params, new BaseResultListener() {
            @Override
            public void onSuccess(ResponseBean result) {
                if (!isViewAttached()) return;
                try {
                    if (result.isSuccess()) {
                        // The response data arrives as JSON text whose "msg" field holds a second
                        // JSON document, which is parsed into SidBean.
                        String content = result.getDataJson();
                        JSONObject jsonObject = new JSONObject(content);
                        String msg = jsonObject.optString("msg");
                        SidBean sid = JUtils.parseObject(msg, SidBean.class);
                        // A missing or empty sid list shows the server's message, and the timer
                        // does not start.
                        if (sid == null || sid.getData() == null || sid.getData().getData() == null || sid.getData().getData().size() <= 0) {
                            mView.requestFailure(result.getMsg());
                            return;
                        }
                        // Only the first entry's sid is passed on; any further entries are
                        // ignored.
                        mView.requestVerificationCodeSucceed(sid.getData().getData().get(0).getSid());
                    } else {
                        mView.requestFailure(result.getMsg());
                    }
                } catch (Exception e) {
                    // JSON errors in either parse step end up here.
                    mView.requestFailure("无法连接服务器");
                }
            }

            @Override
            public boolean onError(Throwable e, int errorCode) {
                if (isViewAttached()) {
                    mView.onFailure("无法连接服务器");
                }
                return false;
            }
        });
    }

    @Override
    public void checkVerificationCode(String sid, String phone, String captcha) {
        Map<String, Object> params = new HashMap<>();
        // The sid is sent under the key "id".
        params.put("id", sid);
        params.put("phone", phone);
        params.put("captcha", captcha);
        HZYBaseRequest.getInstance().get(mView).query("/api/blade-system/register-application/check/captcha", params, new BaseResultListener() {
            @Override
            public void onSuccess(ResponseBean result) {
                if (!isViewAttached()) return;
                try {
                    // Short-circuiting keeps the Boolean cast from running on an unsuccessful
                    // response; a successful response with false data shows the server's message.
                    if (result.isSuccess() && (boolean) result.getData()) {
                        mView.checkVerificationCodeSucceed();
                    } else {
                        mView.requestFailure(result.getMsg());
                    }
                } catch (Exception e) {
                    mView.requestFailure("无法连接服务器");
                }
            }

            @Override
            public boolean onError(Throwable e, int errorCode) {
                if (isViewAttached()) {
                    mView.onFailure("无法连接服务器");
                }
                return false;
            }
        });
    }
}
