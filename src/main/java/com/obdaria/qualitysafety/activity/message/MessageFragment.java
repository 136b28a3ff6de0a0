/*
 * Shows the message tab as a web page inside the common H5 fragment layout, with a title and a
 * clear-all button added to its header. getWebUrl stores the page address in mLoadUrl as well as
 * returning it. A tap on the third header button runs the page's own clearAllMessage JavaScript
 * function through mAgentWeb, so the clearing happens in the web page. The loading and error
 * callbacks are left empty.
 */
package com.obdaria.qualitysafety.activity.message;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.mvp.BaseH5Fragment;

public class MessageFragment extends BaseH5Fragment {

    public static MessageFragment newInstance() {

        Bundle args = new Bundle();

        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getWebUrl() {
        mLoadUrl = "http://203.0.113.10:88/appclient/#/message-tabbar/index";
        return mLoadUrl;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_fragment_common;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvTitle.setText(getString(R.string.tab_message));
        btnFunction3.setText("一键清除");
        Drawable drawable = ContextCompat.getDrawable(aty, R.drawable.ic_message_clear);
        // The drawable is given explicit bounds from its intrinsic size because
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing for a
        // drawable whose bounds are empty.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        btnFunction3.setCompoundDrawables(drawable, null, null, null);
        btnFunction3.setVisibility(View.VISIBLE);
    }

    @Override
    public void function3Click() {
        super.function3Click();
        mAgentWeb.getJsAccessEntrace().quickCallJs("clearAllMessage");
    }

    @Override
    public void refreshData() {
        super.refreshData();
    }
}
