/*
 * Shows a policy web page inside the web container from BaseH5Activity. initView loads the URL
 * from the "h5_url" extra when present, or else picks one of two fixed policy pages by
 * PushUtil.isMiUi(). createJsAndroidChannel exposes a CommonCallAndroidMethod to page scripts and
 * installs a chrome client. That client closes the load dialog when loading completes, uses the
 * page title as the screen title and hands file chooser requests to selChoose. mLoadingDialog
 * covers page loading, while mDownloadDialog belongs to the showLoading and hideLoading callbacks.
 */
package com.obdaria.qualitysafety.activity.agreement;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.modulepush.util.PushUtil;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.webivew.CommonCallAndroidMethod;
import com.obdaria.qualitysafety.mvp.BaseH5Activity;

public class PrivacyPolicyActivity extends BaseH5Activity {

    @Override
    protected void initView() {
        mBackBtn.setVisibility(View.VISIBLE);
        // The load dialog is created once and later closed by the chrome client at full progress.
        if (null == mLoadingDialog) {
            mLoadingDialog = DialogUtils.progressDialog(this, getString(R.string.prompt_webview_loading));
        }
        // A caller-supplied URL takes precedence over both fixed pages.
        if(getIntent().hasExtra("h5_url")) {
            mLoadUrl = getIntent().getStringExtra("h5_url");
        }else {
            mLoadUrl = PushUtil.isMiUi() ?
                    "https://docs.example/hd/private_policy_bj.html" :
                    "https://docs.example/hd/private_policy.html";
        }
    }

    @Override
    public void showLoading() {
        if (null == mDownloadDialog) {
            mDownloadDialog = DialogUtils.progressDialog(this,
                    getString(R.string.prompt_webview_loading));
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
    public void onError(Throwable e) {

    }

    @Override
    protected void createJsAndroidChannel(){
        // Page scripts reach this object under the name "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android",
                new CommonCallAndroidMethod(this, PrivacyPolicyActivity.class,mAgentWeb));
        mAgentWeb.getWebCreator().getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The dialog is closed only at exactly 100, so partial progress leaves it up.
                if (newProgress == 100) {
                    if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The screen title follows the page's own title rather than a string resource.
                mTitleTv.setText(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                selChoose(filePathCallback);
                // Returning true tells the WebView the app handles the chooser. Under the WebView
                // contract, selChoose must then answer filePathCallback.
                return true;
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_acticity_common;
    }

}
