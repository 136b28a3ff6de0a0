/*
 * Base for web tab pages: initView finds the title bar views, builds AgentWeb in web_container,
 * adds the JavaScript object and loads getWebUrl(). File choosing reuses BaseH5Activity's chooser
 * intent and result parser through a launcher registered in onCreate. Showing the tab again
 * reloads the current page, reload() goes back to the entry address, and the web view's resume,
 * pause and destroy follow the fragment and its view.
 */
package com.obdaria.qualitysafety.mvp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.just.agentweb.AgentWeb;
import com.obdaria.modulebase.mvp.BaseMvpView;
import com.just.agentweb.WebChromeClient;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.webivew.CommonCallAndroidMethod;
import com.obdaria.qualitysafety.common.utils.H5DownloadImpl;

/**
 * H5 标签页基类（首页、工作、消息）：标题栏（标题、右侧按钮 3）下面是网页，注入页面的 android 对象后
 * 加载 getWebUrl()；再次显示时刷新页面，扫码结果回传页面的 callback
 */
public abstract class BaseH5Fragment extends BaseMvpFragment<BaseMvpPresenter<BaseMvpView>> {

    protected RelativeLayout rlTitle;
    protected TextView tvTitle;
    protected TextView btnFunction3;

    protected AgentWeb mAgentWeb;
    protected String mLoadUrl;

    /**
     * Registered in onCreate, as the result API requires, before the fragment is started.
     */
    private ActivityResultLauncher<Intent> mFileChooserLauncher;
    private ValueCallback<Uri[]> mFilePathCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFileChooserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(BaseH5Activity.parseChooserResult(result));
                mFilePathCallback = null;
            }
        });
    }

    @Override
    protected void initView(View view) {
        rlTitle = view.findViewById(R.id.title_bar);
        tvTitle = view.findViewById(R.id.titleContent);
        btnFunction3 = view.findViewById(R.id.title_function3);
        btnFunction3.setOnClickListener(v -> function3Click());

        FrameLayout webContainer = view.findViewById(R.id.web_container);
        mAgentWeb = AgentWeb.with(aty)
                .setAgentWebParent(webContainer, new FrameLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                        // Answers any earlier pending request with null before keeping the new
                        // callback, just as the activity's selChoose does.
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }
                        mFilePathCallback = filePathCallback;
                        // A cancelled pick reaches the page as null through the launcher callback.
                        mFileChooserLauncher.launch(BaseH5Activity.chooserIntent());
                        return true;
                    }
                })
                .createAgentWeb()
                .ready()
                .get();
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        webView.setDownloadListener(new H5DownloadImpl(aty, webView, null));
        createJsAndroidChannel();
        // Loaded after createJsAndroidChannel so the page's scripts can reach window.android from
        // the start.
        mAgentWeb.getUrlLoader().loadUrl(getWebUrl());
    }

    /**
     * 页面地址，子类同时记到 mLoadUrl
     */
    protected abstract String getWebUrl();

    protected void createJsAndroidChannel() {
        // Exposed to the page as window.android, with the fragment's runtime class passed as the
        // host class.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android",
                new CommonCallAndroidMethod(aty, getClass(), mAgentWeb));
    }

    /**
     * 标题栏右侧按钮 3，子类显示它时改写
     */
    public void function3Click() {
    }

    /**
     * 标签页再次显示时重新加载当前页
     */
    public void refreshData() {
        if (mAgentWeb != null) {
            // Reloads whatever page is showing, unlike reload(), which goes back to getWebUrl().
            mAgentWeb.getUrlLoader().reload();
        }
    }

    /**
     * 回到入口地址重新加载（如切换组织类型后）
     */
    public void reload() {
        if (mAgentWeb != null) {
            mAgentWeb.getUrlLoader().loadUrl(getWebUrl());
        }
    }

    /**
     * 扫码结果（qrCode 为 null 表示失败）回传页面的 callback
     */
    public void onScanQRCodeResult(String qrCode, String callback) {
        BaseJsCallAndroidMethod.callBackScanResult(mAgentWeb, callback, qrCode);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called on show and hide transactions, so switching back to a tab refreshes it.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAgentWeb is null before initView and after onDestroyView, so each lifecycle call is
        // guarded.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            // Destroyed and cleared with the view, so later refreshData or reload calls do
            // nothing.
            mAgentWeb.getWebLifeCycle().onDestroy();
            mAgentWeb = null;
        }
        super.onDestroyView();
    }
}
