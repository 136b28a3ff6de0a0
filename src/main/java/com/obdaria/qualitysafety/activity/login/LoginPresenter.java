/*
 * Runs the login flow for the login screen. It first checks whether a phone number is licensed,
 * then either logs in with the password or asks for an SMS captcha. It exchanges the credentials
 * for an OAuth token, settles a default organization type and reports the result to the view.
 * requestCheckPhone branches into requestOauthToken or requestVerificationCode, and the token
 * response is stored through OauthHelper. With no default type, a single available type is picked
 * at once and several open a choice dialog; both paths then call reqUpdateOrgType before
 * onLoginSuccess. currentEpsIndex carries the dialog's item choice to its confirm action.
 */
package com.obdaria.qualitysafety.activity.login;

import android.text.TextUtils;

import com.obdaria.module_network.retrofit2.HZYBaseRequest;
import com.obdaria.module_network.retrofit2.common.bean.ResponseBean;
import com.obdaria.module_network.retrofit2.common.callback.BaseResultListener;
import com.obdaria.modulebase.bean.login.OauthInfoBean;
import com.obdaria.modulebase.bean.login.OrgTypeBean;
import com.obdaria.modulebase.bean.other.SidBean;
import com.obdaria.modulebase.db.GreenDaoManager;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.modulebase.utils.JUtils;
import com.obdaria.modulebase.utils.Md5Utils;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.mvp.BaseMvpPresenter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class LoginPresenter extends BaseMvpPresenter<LoginContract.View> implements LoginContract.Presenter {
    private final LoginContract.Model mModel;
    /**
     * Position of the org type ticked in the choice dialog, where -1 means nothing is chosen and
     * the confirm action refuses to proceed; ticking the second item sets it to 1.
     */
    private int currentEpsIndex = -1;

    public LoginPresenter() {
        mModel = new LoginModel();
    }

    /**
     * @param loginType   登录方式：0账号密码、1验证码
     * @param userName    账号名称
     * @param userPwd     账号密码
     * @param captchaCode 验证码
     * @param cid         验证码标识
     * @param tenantCode  租户编号
     */
    @Override
    public void requestOauthToken(int loginType, String userName, String userPwd, String captchaCode, Long cid, String tenantCode) {
        mView.showLoading();
        // The tenant id is stored locally before the request goes out, so it is kept even when the
        // token request fails.
        OauthHelper.getInstance().saveTenantId(tenantCode);

        Map<String, String> params = new HashMap<>();
        params.put("tenantId", tenantCode);
        params.put("username", userName);

        // The header map stays null for password login, so form() receives no extra headers on
        // that path.
        Map<String, String> header = null;
        if (loginType == 0) {//账号密码登录
            // The password is sent as its MD5 digest, not as typed; Objects.requireNonNull throws
            // NullPointerException straight away if password login is attempted with a null
            // password.
            params.put("password", Md5Utils.getMD5(Objects.requireNonNull(userPwd)));
            params.put("grant_type", "password");
        } else {
            // SMS login sends no password field; the captcha id and code travel as request headers
            // instead of form fields.
            params.put("grant_type", "sms_code");
            header = new HashMap<>();
            // A null cid becomes an empty Captcha-Key header rather than the text "null".
            header.put("Captcha-Key", cid == null ? "" : String.valueOf(cid));
            header.put("Captcha-Code", captchaCode);
        }
        params.put("scope", "all");
        params.put("type", "account");
        HZYBaseRequest.getInstance().post(mView, false).form("api/blade-auth/oauth/token", header, params, new BaseResultListener() {
            @Override
            public void onSuccess(ResponseBean info) {
                // A null result means the data could not be mapped to OauthInfoBean, and the
                // server's message is shown instead.
                final OauthInfoBean mOauthInfo = JUtils.parseObject(info.getDataJson(), OauthInfoBean.class);
                if (mOauthInfo != null) {//登录成功将权限信息存储到数据库
                    // The local database is reset before the new account's info is saved, so data
                    // from a previous session is not mixed with it.
                    GreenDaoManager.resetInstance();//重置本地数据库
                    /**
                     * 1、如果未选择组织类型：
                     *  a.如果组织类型为一个，则设置该层级为默认值，并更新到数据库，要保持本地与服务器一致
                     *  b.如果组织类型为两个以上，则需要手动选择
                     * 2、已选择组织类型：
                     *  a.默认组织类型名称为空，则通过id找出名称，并保存到数据库
                     */
                    if (TextUtils.isEmpty(mOauthInfo.getDetail().getDefaultOrgTypeCode())) {//未选择组织类型
                        // No default type and an empty or missing type list is treated as a failed
                        // login.
                        if (mOauthInfo.getDetail().getOrgTypeList() != null && mOauthInfo.getDetail().getOrgTypeList().size() > 0) {
                            if (mOauthInfo.getDetail().getOrgTypeList().size() == 1) {
                                OrgTypeBean orgType = mOauthInfo.getDetail().getOrgTypeList().get(0);
                                mOauthInfo.getDetail().setDefaultOrgTypeCode(orgType.getId());
                                mOauthInfo.getDetail().setDefaultOrgTypeName(orgType.getName());
                                // The info is saved with the chosen type before the switch
                                // request, and success reaches the view only once that request
                                // succeeds.
                                OauthHelper.getInstance().saveOauthInfo(mOauthInfo);//第一次数据入库
                                reqUpdateOrgType();
                            } else {
                                showEnterpriseDialog(mOauthInfo);
                            }
                        } else {
                            mView.onLoginError(mView.getContext().getString(R.string.prompt_login_failure));
                        }
                    } else {
                        // The default code is known but its name is missing, so the name is looked
                        // up by id in the list; if no id matches, the name stays empty and the
                        // info is saved anyway.
                        if (TextUtils.isEmpty(mOauthInfo.getDetail().getDefaultOrgTypeName())) {
                            if (mOauthInfo.getDetail().getOrgTypeList() != null) {
                                for (OrgTypeBean orgType : mOauthInfo.getDetail().getOrgTypeList()) {
                                    if (mOauthInfo.getDetail().getDefaultOrgTypeCode().equals(orgType.getId())) {
                                        mOauthInfo.getDetail().setDefaultOrgTypeName(orgType.getName());
                                        break;
                                    }
                                }
                            }
                        }
                        OauthHelper.getInstance().saveOauthInfo(mOauthInfo);//第一次数据入库
                        // The server already holds this default, so no switch request is needed
                        // before reporting success.
                        mView.onLoginSuccess();
                    }
                } else {
                    mView.onLoginError(info.getMsg());
                }
            }

            @Override
            public boolean onError(Throwable throwable, int code) {
                // Transport or parse failures reach the view as the throwable's message.
                mView.onLoginError(throwable.getMessage());
                return false;
            }
        });
    }

    //弹出选择单位
    private void showEnterpriseDialog(OauthInfoBean mOauthInfo) {
        // Only called when the list has at least two entries, so the list is non-null here.
        final List<OrgTypeBean> mOrgTypeList = mOauthInfo.getDetail().getOrgTypeList();
        List<String> mItems = new ArrayList<>();
        for (int j = 0; j < mOrgTypeList.size(); j++) {//拿到所有账号单位名称
            mItems.add(mOrgTypeList.get(j).getName());
        }

        new QMUIDialog.CheckableDialogBuilder(mView.getContext())
                .setTitle("选择组织类型")
                .addItems(mItems.toArray(new String[0]), (dialog, which) -> currentEpsIndex = which)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    // Confirming with nothing ticked keeps the dialog open and shows a toast.
                    if (this.currentEpsIndex > -1 && mOrgTypeList.size() > 0) {
                        dialog.dismiss();
                        OrgTypeBean orgType = mOrgTypeList.get(this.currentEpsIndex);
                        mOauthInfo.getDetail().setDefaultOrgTypeCode(orgType.getId());
                        mOauthInfo.getDetail().setDefaultOrgTypeName(orgType.getName());
                        OauthHelper.getInstance().saveOauthInfo(mOauthInfo);//第一次数据入库
                        reqUpdateOrgType();
                    } else {
                        TUtils.showShort("请选择组织类型");
                    }
                })
                .show();
    }

    /**
     * 切换组织类型
     */
    @Override
    public void reqUpdateOrgType() {
        // The request body is empty, so no org type id is sent in it.
        Map<String, Object> params = new HashMap<>();
        HZYBaseRequest.getInstance().post(mView, false).json("api/blade-system/user/switch-org-type", params, new BaseResultListener() {
            @Override
            public void onSuccess(ResponseBean info) {
                // A rejection from the server is reported as a login error, but unlike a transport
                // failure it does not call logout.
                if (info.isSuccess()) {
                    if (mView != null) {
                        mView.onLoginSuccess();
                    }
                } else {
                    mView.onLoginError(info.getMsg());
                }
            }

            @Override
            public boolean onError(Throwable e, int code) {
                // On a transport failure, logout is called on OauthHelper before the error is
                // reported.
                OauthHelper.getInstance().logout();
                if (mView != null) {
                    mView.onLoginError(e.getMessage());
                }
                return false;
            }
        });
    }

    @Override
    public void requestCheckPhone(final String account, final String password, final int typePosition) {
        mView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", account);
        HZYBaseRequest.getInstance().get(mView)
                .query("/api/blade-system/register-application/check/phone/license", params, new BaseResultListener() {
                    @Override
                    public void onSuccess(ResponseBean info) {
                        // The view may have detached while the request was in flight; the result
                        // is dropped then.
                        if (!isViewAttached()) {
                            return;
                        }
                        if (info.getCode() == 200) {
                            // With code 200 the data is cast straight to boolean, which says
                            // whether this phone may use the app.
                            boolean isLicensed = (boolean) info.getData();
                            if (isLicensed) {
                                // Position 0 means password login with the fixed tenant code
                                // "000000" and no captcha. Any other position first requests an
                                // SMS code, and login waits for it.
                                if (typePosition == 0) {
                                    requestOauthToken(typePosition, account, password, null, null, "000000");
                                } else {
                                    requestVerificationCode(account);
                                }
                            } else {
                                // Unlicensed numbers get a failure message that points them to
                                // another login page.
                                mView.onFailure("施工单位请访问：https://erp.example 登录");
                            }
                        } else {
                            // Any non-200 code only shows a toast, and the view gets no failure
                            // callback.
                            TUtils.showShort(info.getMsg());
                        }
                    }

                    @Override
                    public boolean onError(Throwable e, int code) {
                        if (isViewAttached()) {
                            mView.onFailure("无法连接服务器");
                        }
                        return false;
                    }
                });
    }

    @Override
    public void requestVerificationCode(final String phone) {
        mView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        HZYBaseRequest.getInstance().get(mView)
                .query("/api/blade-system/register-application/get/captcha", params, new BaseResultListener() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        try {
                            if (responseBean.isSuccess()) {
                                // The data JSON holds a "msg" field that is itself JSON text, so
                                // it is parsed a second time into SidBean.
                                JSONObject object = new JSONObject(responseBean.getDataJson());
                                String msg = object.optString("msg");
                                SidBean response = JUtils.parseObject(msg, SidBean.class);
                                // The sid is taken from the first entry only; if the nested list
                                // is missing or empty, the view is told nothing.
                                if (response != null && response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                                    Long sid = response.getData().getData().get(0).getSid();
                                    mView.requestVerificationCodeSucceed(sid);
                                }
                            } else {
                                mView.onLoginError(responseBean.getMsg());
                            }
                        } catch (Exception e) {
                            // JSON parsing exceptions reach the view as login errors carrying the
                            // exception message.
                            mView.onLoginError(e.getMessage());
                        }
                    }

                    @Override
                    public boolean onError(Throwable e, int code) {
                        if (isViewAttached()) {
                            // Every transport failure shows the same fixed text, whatever the
                            // code.
                            mView.onFailure("无法连接服务器");
                        }
                        return false;
                    }
                });
    }
}
