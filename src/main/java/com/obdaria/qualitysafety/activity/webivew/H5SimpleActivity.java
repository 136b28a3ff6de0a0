/*
 * Shows a web page under the common title bar, with the address and title taken from the launching
 * intent. A menu entry or an app-relative path is loaded under the fixed app address and gets the
 * JavaScript bridge. An entry marked offSite is loaded as given, with its own title, and gets no
 * bridge. The h5_has_nav extra can hide the title bar.
 */
package com.obdaria.qualitysafety.activity.webivew;

import android.content.Intent;
import android.view.View;

import com.obdaria.modulebase.bean.homepage.MenuBean;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.mvp.BaseH5Activity;
import com.uber.autodispose.AutoDisposeConverter;

public class H5SimpleActivity extends BaseH5Activity {

    private String mLoadUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.h5_acticity_common;
    }

    @Override
    protected String getWebUrl() {
        return mLoadUrl;
    }

    @Override
    protected void initView() {
        mBackBtn.setVisibility(View.VISIBLE);
        if(mLoadingDialog == null){
            mLoadingDialog = DialogUtils.progressDialog(this, getString(R.string.prompt_webview_loading));
        }
        Intent intent = getIntent();
        MenuBean menuBean = intent.getParcelableExtra("menu_bean");
        if (menuBean != null) {
            mTitleTv.setText(menuBean.getName());
            mLoadUrl = "http://203.0.113.10:88/appclient/#" + menuBean.getRouter();
        } else {
            mNeedLoadUrl = intent.getStringExtra("h5_url");
            // Defaults to true, so the title bar stays unless the caller passes false.
            mHasNav = intent.getBooleanExtra("h5_has_nav", true);
            // Only the presence of the key counts; its value is never read.
            boolean isOffSite = intent.hasExtra("offSite");
            if (!mHasNav) {
                mTitleRl.setVisibility(View.GONE);
            }
            if (isOffSite) {
                // Off-site addresses are used whole, such as a full https address, rather than
                // being appended after '#'.
                mLoadUrl = mNeedLoadUrl;
                mTitleTv.setText(intent.getStringExtra("title"));
            } else {
                mLoadUrl = "http://203.0.113.10:88/appclient/#" + mNeedLoadUrl;
            }
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
    }

    @Override
    protected void createJsAndroidChannel() {
        Intent intent = getIntent();
        // Mirrors the choice made in initView. Only when there is no menu entry and offSite is
        // present is the bridge left out, so external pages get no android object.
        if (intent.getParcelableExtra("menu_bean") == null && intent.hasExtra("offSite")) {
            return;
        }
        mAgentWeb.getJsInterfaceHolder().
                addJavaObject("android",
                        new CommonCallAndroidMethod(this, H5SimpleActivity.class, mAgentWeb));
    }

    @Override
    public void showLoading() {
        if (mDownloadDialog == null) {
            mDownloadDialog = DialogUtils.progressDialog(this, "文件下载中，请稍候...");
        }
        mDownloadDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }
}
