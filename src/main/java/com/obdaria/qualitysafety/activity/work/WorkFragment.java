/*
 * Work tab built on BaseH5Fragment: it sets the tab title, uses the common H5 layout and supplies
 * the fixed web page address the base class loads. The loading and error callbacks have empty
 * bodies, so nothing is shown for them here.
 */
package com.obdaria.qualitysafety.activity.work;

import android.os.Bundle;
import android.view.View;

import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.mvp.BaseH5Fragment;

/**
 * Work tab, showing the H5 work page.
 */
public class WorkFragment extends BaseH5Fragment {
    /**
     * Create instance of this fragment.
     *
     * @return Instance of this fragment.
     */
    public static WorkFragment newInstance() {
        // The arguments bundle is empty because the fragment takes no parameters.
        WorkFragment fragment = new WorkFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvTitle.setText(getString(R.string.tab_work));
    }

    @Override
    protected String getWebUrl() {
        // Also stores the address in mLoadUrl, so the field is set whenever the base class asks
        // for the URL.
        mLoadUrl = "http://203.0.113.10:88/appclient/#/work-tabbar/index";
        return mLoadUrl;
    }

    @Override
    public void refreshData() {
        super.refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_fragment_common;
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
