/*
 * Shows the home workbench web page in the inherited web fragment, with the inherited title row
 * hidden. It also receives QR scan results and passes them back to the page. It does this by
 * calling the page's named JavaScript callback with a JSON result.
 */
package com.obdaria.qualitysafety.activity.home;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obdaria.modulebase.bean.chooseimage.BackToH5ResultBean;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.mvp.BaseH5Fragment;

public class HomeFragment extends BaseH5Fragment {

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The title row comes from the base fragment, so it can only be hidden after
        // super.initView has bound it.
        rlTitle.setVisibility(View.GONE);
    }

    @Override
    protected String getWebUrl() {
        // The URL is also stored in the inherited mLoadUrl field, so mLoadUrl stays set to it even
        // if only getWebUrl is called.
        mLoadUrl = "http://203.0.113.10:88/appclient/#/homepageWorkbenches/index";
        return mLoadUrl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_fragment_common;
    }

    @Override
    public void onScanQRCodeResult(String qrCode, String callback) {
        // The page always gets a result object. success is 1 and qrCodeResult holds the code when
        // a code was read; success is 0 with no code when qrCode is null.
        BackToH5ResultBean backToH5ResultBean = new BackToH5ResultBean();
        if (qrCode != null) {
            backToH5ResultBean.setSuccess(1);
            backToH5ResultBean.setQrCodeResult(qrCode);
        } else {
            backToH5ResultBean.setSuccess(0);
        }
        // callback is the JavaScript function name supplied by the page, and the serialized bean
        // is passed as its argument.
        mAgentWeb.getJsAccessEntrace().quickCallJs(callback, JSON.toJSONString(backToH5ResultBean));
    }

    @Override
    public void refreshData() {
        super.refreshData();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable e) {
    }


}
