/*
 * Runs the two server requests of the profile screen and reports the results to the attached view.
 * The certification request stores an inverted first-login flag as the certification status and
 * then asks the view to redraw; on error it stores not certified. When the org-type switch fails,
 * the presenter passes the view the previous org type so it can roll back. Every callback checks
 * mView for null because the view may have detached before the reply arrives.
 */
package com.obdaria.qualitysafety.activity.mine;

import com.obdaria.module_network.retrofit2.HZYBaseRequest;
import com.obdaria.module_network.retrofit2.common.bean.ResponseBean;
import com.obdaria.module_network.retrofit2.common.callback.BaseResultListener;
import com.obdaria.modulebase.bean.login.OrgTypeBean;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.qualitysafety.mvp.BaseMvpPresenter;

import java.util.HashMap;

public class MinePresenter extends BaseMvpPresenter<MineContract.View>
        implements MineContract.Presenter {
    private final MineContract.Model mModel;

    public MinePresenter() {
        this.mModel = new MineModel();
    }

    @Override
    public void reqCertificationStatus() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        HZYBaseRequest.getInstance()
                .get(mView, false)
                .query("api/blade-system/user/first_login", paramsMap, new BaseResultListener() {
                    @Override
                    public void onSuccess(ResponseBean response) {
                        if (response.isSuccess()) {
                            // The data is read as a Boolean first-login flag: true, meaning first
                            // login, stores not certified, and false stores certified.
                            OauthHelper.getInstance().saveCertificationStatus(!(Boolean) response.getData());
                            if (mView != null) {
                                mView.refreshCertificationStatus();
                            }
                        }
                    }

                    @Override
                    public boolean onError(Throwable e, int backCode) {
                        // A failed request counts as not certified, so authFlipper falls back to
                        // child 0.
                        OauthHelper.getInstance().saveCertificationStatus(false);
                        if (mView != null) {
                            mView.refreshCertificationStatus();
                            mView.onError(e);
                        }
                        return false;
                    }
                });
    }

    @Override
    public void reqUpdateOrgType(final OrgTypeBean orgTypeBean) {
        HashMap<String, Object> map = new HashMap<>();
        HZYBaseRequest.getInstance()
                .post(mView, false)
                .json("api/blade-system/user/switch-org-type", map, new BaseResultListener() {
                    @Override
                    public void onSuccess(ResponseBean response) {
                        // A non-success response is handled like a network error: the view
                        // receives the old type together with the server's message.
                        if (response.isSuccess() && mView != null) {
                            mView.reqUpdateOrgTypeSuccess();
                        } else if (mView != null) {
                            mView.reqUpdateOrgTypeFail(orgTypeBean, response.getMsg());
                        }
                    }

                    @Override
                    public boolean onError(Throwable e, int backCode) {
                        if (mView != null) {
                            mView.reqUpdateOrgTypeFail(orgTypeBean, e.getMessage());
                            mView.onError(e);
                        }
                        return false;
                    }
                });
    }
}
