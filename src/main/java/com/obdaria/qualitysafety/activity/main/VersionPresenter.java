/*
 * Fetches the app's version details from the server and reports the outcome to the listener passed
 * to the constructor. A presenter is used once per check; MainActivity creates a new one each
 * time.
 */
package com.obdaria.qualitysafety.activity.main;

import com.google.gson.Gson;
import com.obdaria.module_network.retrofit2.HZYBaseRequest;
import com.obdaria.module_network.retrofit2.common.bean.ResponseBean;
import com.obdaria.module_network.retrofit2.common.callback.BaseResultListener;
import com.obdaria.qualitysafety.common.bean.VersionBean;

public class VersionPresenter {

    private final VersionCheckListener mVersionCheckListener;

    public VersionPresenter(VersionCheckListener mVersionCheckListener) {
        this.mVersionCheckListener = mVersionCheckListener;
    }

    /**
     * 接口检测版本号
     */
    public void checkVersion() {
        // The request returns at once and the outcome arrives later on the listener. Both
        // callbacks call the listener, so it must be non-null.
        HZYBaseRequest.getInstance().get(null,false).nudeQuery("api/blade-support/appversion/detailByTenantId?tenantId=000000", new BaseResultListener() {
            @Override
            public boolean onError(Throwable throwable, int code) {
                mVersionCheckListener.onVersionCheckFailure();
                return false;
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The data is parsed with Gson before the code is checked. Only a response code of
                // 200 passes the bean on as success; any other code, like a network error, reports
                // a failure without it.
                VersionBean versionBean = new Gson().fromJson(responseBean.getDataJson(), VersionBean.class);
                if (responseBean.getCode() == 200) {
                    mVersionCheckListener.onVersionCheckSuccess(versionBean);
                } else {
                    mVersionCheckListener.onVersionCheckFailure();
                }
            }
        });
    }

}
