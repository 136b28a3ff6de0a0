/*
 * Hosts a web page in web_container through AgentWeb and has the subclass add its JavaScript
 * object before getWebUrl() is loaded. Launchers registered in onCreate carry two round trips from
 * the page: file choosing, whose pending ValueCallback waits in mFilePathCallback, and QR
 * scanning, whose result goes back to the page's callback. Page start and finish show and hide
 * mLoadingDialog, and the web view's pause, resume and destroy follow the activity. The back
 * button and the title back key both step through web history first and close the activity only
 * when the page cannot go back.
 */
package com.obdaria.qualitysafety.mvp;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.obdaria.modulebase.mvp.BaseMvpView;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.obdaria.library.SweetAlert.SweetAlertDialog;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.scan_qrcode.ScanQRCodeActivity;
import com.obdaria.qualitysafety.common.utils.H5DownloadImpl;
import com.obdaria.qualitysafety.common.utils.PermissionUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * H5 页面基类：在 web_container 里建网页，注入页面的 android 对象（createJsAndroidChannel），
 * 加载 getWebUrl()，处理下载、选文件、扫码回传、返回键与网页生命周期。
 * 全屏页（isFullScreen）的标题由页面经 EventBus 的 "titleChange" 传来。
 */
public abstract class BaseH5Activity extends BaseMvpActivity<BaseMvpPresenter<BaseMvpView>> {

    /**
     * Bound by ButterKnife inside the base onCreate, which runs before initWeb uses this
     * container.
     */
    @BindView(R.id.web_container)
    FrameLayout mWebContainer;

    protected AgentWeb mAgentWeb;
    /**
     * 页面加载中的弹窗，子类在 initView 里创建
     */
    protected SweetAlertDialog mLoadingDialog;
    /**
     * 文件下载中的弹窗，子类的 showLoading 里创建
     */
    protected SweetAlertDialog mDownloadDialog;
    /**
     * 要加载的地址，getWebUrl 默认返回它
     */
    protected String mLoadUrl;
    /**
     * 传入的 h5_url：前端路由，站外页时为完整地址
     */
    protected String mNeedLoadUrl;
    /**
     * 是否显示原生标题栏（h5_has_nav）
     */
    protected boolean mHasNav = true;

    /**
     * Registered in onCreate, as the activity result API requires, before the activity is started.
     */
    private ActivityResultLauncher<Intent> mScanLauncher;
    private ActivityResultLauncher<Intent> mFileChooserLauncher;
    /**
     * The page's unanswered file request; it is answered once and then cleared so the same
     * callback is never invoked twice.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // False sends the title back key to onBackBtnClick, which here means web history first.
        mControlBackBtn = false;
        super.onCreate(savedInstanceState);
        // A result without data, such as a scanner closed by the user, is dropped, and the page's
        // callback is not called.
        mScanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (data != null) {
                onScanQRCodeResult(data.getStringExtra("code"), data.getStringExtra("callback"));
            }
        });
        // A cancelled or empty pick delivers null, which tells the page that the chooser was
        // dismissed.
        mFileChooserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(parseChooserResult(result));
                mFilePathCallback = null;
            }
        });
        // Only full-screen pages subscribe, to get the "titleChange" titles the page posts;
        // onDestroy unregisters under the same condition.
        if (isFullScreen) {
            EventBus.getDefault().register(this);
        }
        initTitle();
        initWeb();
    }

    private void initWeb() {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebContainer, new FrameLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                        // Returning true takes over the request, which obliges selChoose to answer
                        // the callback later.
                        selChoose(filePathCallback);
                        return true;
                    }
                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // mLoadingDialog stays null unless a subclass creates it, and no dialog is
                        // shown on a finishing activity.
                        if (mLoadingDialog != null && !isFinishing()) {
                            mLoadingDialog.show();
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        dismissLoading();
                    }
                })
                .createAgentWeb()
                .ready()
                .get();
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        webView.setDownloadListener(new H5DownloadImpl(this, webView, null));
        // The JS object is added before loadUrl so the page's first scripts can already reach it.
        createJsAndroidChannel();
        String url = getWebUrl();
        // Nothing is loaded when the URL is empty.
        if (!TextUtils.isEmpty(url)) {
            mAgentWeb.getUrlLoader().loadUrl(url);
        }
    }

    /**
     * By default returns mLoadUrl, which a subclass must set before initWeb runs, for example in
     * initView.
     */
    protected String getWebUrl() {
        return mLoadUrl;
    }

    /**
     * 标题：用 intent 的 title（有的话）
     */
    protected void initTitle() {
        String title = getIntent().getStringExtra("title");
        if (mTitleTv != null && !TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
    }

    /**
     * 给页面注入 JS 对象，在加载地址之前调用
     */
    protected abstract void createJsAndroidChannel();

    /**
     * 页面要选文件：打开系统文件选择，结果交给 filePathCallback（取消时为 null）
     */
    protected void selChoose(ValueCallback<Uri[]> filePathCallback) {
        // A new request first answers any earlier pending one with null so that it is not left
        // waiting.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        mFileChooserLauncher.launch(chooserIntent());
    }

    /**
     * Any MIME type, openable content only, multiple selection allowed, wrapped in the system
     * chooser without a title; BaseH5Fragment uses it as well.
     */
    static Intent chooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return Intent.createChooser(intent, null);
    }

    /**
     * Multiple picks arrive as ClipData and a single pick as getData; for example, three picked
     * files give an array of three URIs, and RESULT_CANCELED gives null.
     */
    static Uri[] parseChooserResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return null;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            Uri[] uris = new Uri[clipData.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clipData.getItemAt(i).getUri();
            }
            return uris;
        }
        return data.getData() == null ? null : new Uri[]{data.getData()};
    }

    /**
     * 页面调起扫码（经 android 对象），结果回传页面的 callback
     */
    public void goScanQRCode(String callback) {
        // Without camera permission no scan starts; doCheckPermission asks for it, and this call
        // does not reach the page's callback.
        if (doCheckPermission(PermissionUtil.getInstance().getCameraPermission())) {
            Intent intent = new Intent(this, ScanQRCodeActivity.class);
            intent.putExtra("callback", callback);
            mScanLauncher.launch(intent);
        }
    }

    protected void onScanQRCodeResult(String qrCode, String callback) {
        BaseJsCallAndroidMethod.callBackScanResult(mAgentWeb, callback, qrCode);
    }

    /**
     * 标题栏返回：网页能后退就后退，否则关闭页面
     */
    public void onBackClick() {
        // back() is true when AgentWeb handled the back step; otherwise the activity finishes.
        if (mAgentWeb == null || !mAgentWeb.back()) {
            finish();
        }
    }

    @Override
    protected void onBackBtnClick() {
        onBackClick();
    }

    @Override
    public void onBackPressed() {
        if (mAgentWeb != null && mAgentWeb.back()) {
            return;
        }
        super.onBackPressed();
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No null check here, since initWeb always sets mAgentWeb in onCreate.
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onDestroy() {
        if (isFullScreen) {
            EventBus.getDefault().unregister(this);
        }
        dismissLoading();
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        // The web view is destroyed before super.onDestroy unbinds the views.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
