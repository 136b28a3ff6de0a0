/*
 * Loads the permission menus and the project binding data for the home screen view. Each request
 * saves the response data through OauthHelper on success and then asks the view to refresh. On
 * error, it still refreshes the view from what is already stored, then passes the error to the
 * view. mView is null-checked in every callback because a response may arrive after the view is
 * gone.
 */
package com.obdaria.qualitysafety.activity.home;

import com.obdaria.module_network.retrofit2.HZYBaseRequest;
import com.obdaria.module_network.retrofit2.common.bean.ResponseBean;
import com.obdaria.module_network.retrofit2.common.callback.BaseResultListener;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.qualitysafety.mvp.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class HomepagePresenter extends BaseMvpPresenter<HomepageContract.View> implements HomepageContract.Presenter {
    private final HomepageContract.Model mModel;

    public HomepagePresenter() {
        mModel = new HomepageModel();
    }

    /****
     * 请求权限列表
     */
    @Override
    public void reqGetPermission() {
        Map<String, Object> params = new HashMap<>();
        HZYBaseRequest.getInstance().get(mView, true).query("/api/blade-system/menu/routes?classification=2", params, new BaseResultListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // An unsuccessful response neither saves data nor refreshes the view, so the
                // screen keeps its previous menus.
                if (responseBean.isSuccess()) {
                    OauthHelper.getInstance().saveAppPermission(responseBean.getDataJson());//保存权限数据
                    if (mView != null) {
                        mView.refreshAppPermission();
                    }
                }
            }

            @Override
            public boolean onError(Throwable e, int code) {
                if (mView != null) {
                    // The view is refreshed before onError, so the grid and tabs are rebuilt from
                    // any permission data stored earlier.
                    mView.refreshAppPermission();
                    mView.onError(e);
                }
                return false;
            }
        });
    }

    @Override
    public void reqBindingInfo() {
        Map<String, Object> params = new HashMap<>();
        HZYBaseRequest.getInstance().get(mView, false).query("api/blade-inspection/project-binding/detail", params, new BaseResultListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    // The saved binding is later read by the grid's project check through
                    // loadBindingInfo.
                    OauthHelper.getInstance().saveBindingInfo(responseBean.getDataJson());//保存绑定工程数据
                    if (mView != null) {
                        mView.refreshProjectInfo();
                    }
                }
            }

            @Override
            public boolean onError(Throwable e, int code) {
                if (mView != null) {
                    // The view refreshes the project name from whatever binding is already stored,
                    // then handles the error.
                    mView.refreshProjectInfo();
                    mView.onError(e);
                }
                return false;
            }
        });
    }

}
