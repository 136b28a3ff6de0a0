/*
 * Shows a web page full screen with the system bars hidden, choosing its address from the
 * launching intent. initView builds the address from a menu entry's router or from a raw path, and
 * getWebUrl hands it to the base activity. createJsAndroidChannel exposes a bridge object to the
 * page. An event bus subscriber lets a titleChange event retitle the header.
 */
package com.obdaria.qualitysafety.activity.webivew;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.obdaria.modulebase.bean.EventBusBean;
import com.obdaria.modulebase.bean.homepage.MenuBean;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.modulebase.widget.MarqueTextView;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.mvp.BaseH5Activity;
import com.uber.autodispose.AutoDisposeConverter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5FullScreenActivity extends BaseH5Activity {


    @BindView(R.id.titleContent)
    MarqueTextView titleContent;

    private String mLoadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate so they are already in place while the base
        // activity's onCreate runs.
        this.isFullScreen = true;
        mChildControlBar = false;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_full_screen_acticity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFullScreen) {
            // Applied on every resume while isFullScreen is set, so the bars are hidden again each
            // time the activity returns to the foreground.
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fitsSystemWindows(false).init();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected String getWebUrl() {
        return mLoadUrl;
    }

    @Override
    protected void initView() {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtils.progressDialog(this, getString(R.string.prompt_webview_loading));
        }

        // A menu entry takes precedence and its router is appended after the '#' of the fixed app
        // address. For example, a router of "/home" makes the address end in "#/home". Otherwise
        // the h5_url extra is appended the same way.
        MenuBean menuBean = getIntent().getParcelableExtra("menu_bean");
        if (menuBean != null) {
            mLoadUrl = "http://203.0.113.10:88/appclient/#" + menuBean.getRouter();
        } else {
            // mNeedLoadUrl keeps the raw path. If the extra is absent it is null, and string
            // concatenation makes the address end in "#null".
            mNeedLoadUrl = getIntent().getStringExtra("h5_url");
            mLoadUrl = "http://203.0.113.10:88/appclient/#" + mNeedLoadUrl;
        }

        initWebConfig(getIntent().getStringExtra("params"));
    }

    private void initWebConfig(String params) {
    }


    @Override
    protected void createJsAndroidChannel() {
        // The page reaches this object through the JavaScript name android.
        mAgentWeb.getJsInterfaceHolder().
                addJavaObject("android",
                        new CommonCallAndroidMethod(this, H5FullScreenActivity.class, mAgentWeb));
    }

    @Override
    public void showLoading() {
        // The download dialog is created on the first call and reused on later calls.
        if (mDownloadDialog == null) {
            mDownloadDialog = DialogUtils.progressDialog(this, "文件下载中，请稍候...");
        }
        mDownloadDialog.show();
    }

    @Override
    public void hideLoading() {
        // Guarded so that hiding before any showLoading, or hiding twice, does nothing.
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
    }

    @Override
    @OnClick(R.id.titleBackBtn)
    public void onBackClick() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTitleChange(EventBusBean bean) {
        // Only events whose id is titleChange retitle the header. getId() must not return null, or
        // equals throws.
        if (bean.getId().equals("titleChange")) {
            titleContent.setText(bean.getName());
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
