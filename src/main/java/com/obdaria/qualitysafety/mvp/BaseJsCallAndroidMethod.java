/*
 * Java methods exposed to page scripts through @JavascriptInterface; those that touch the host
 * move to the UI thread with runOnUiThread. The host activity's type decides who performs a scan.
 * Scan results return to the page by calling its named JS function with a JSON object.
 */
package com.obdaria.qualitysafety.mvp;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.just.agentweb.AgentWeb;
import com.obdaria.modulebase.bean.EventBusBean;
import com.obdaria.modulebase.bean.chooseimage.BackToH5ResultBean;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.qualitysafety.activity.webivew.H5FullScreenActivity;
import com.obdaria.qualitysafety.common.utils.H5DownloadUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面里的 window.android 对象：扫码、给下载的文件起名、设置全屏页标题。
 * 页面在 JS 线程调用这些方法，涉及界面的转到主线程做。
 */
public class BaseJsCallAndroidMethod {

    protected final Activity mContext;
    /**
     * 宿主页面的类（MainActivity 的标签页传 Fragment 的类）
     */
    private final Class mClazz;
    protected final AgentWeb mAgentWeb;

    public BaseJsCallAndroidMethod(Activity context, Class clazz, AgentWeb agentWeb) {
        this.mContext = context;
        this.mClazz = clazz;
        this.mAgentWeb = agentWeb;
    }

    /**
     * 扫码：结果以 {"success":1,"qrCodeResult":"…"} 传给页面的 callback 方法；宿主不能扫码时 success 为 0
     */
    @JavascriptInterface
    public void goScanQRCode(String callback) {
        mContext.runOnUiThread(() -> {
            // Only these two hosts can scan; any other host answers the page at once with a
            // failure result so that its callback still fires.
            if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).goScanQRCode(callback);
            } else if (mContext instanceof BaseH5Activity) {
                ((BaseH5Activity) mContext).goScanQRCode(callback);
            } else {
                callBackScanResult(mAgentWeb, callback, null);
            }
        });
    }

    /**
     * 页面下载文件前告知文件名，下载完成后以此名存到“我的文档”
     */
    @JavascriptInterface
    public void setFileName(String fileName) {
        mContext.runOnUiThread(() -> H5DownloadUtil.getInstance().setFileName(fileName));
    }

    /**
     * 全屏页没有原生标题，由页面设置
     */
    @JavascriptInterface
    public void setTitle(String title) {
        // Other hosts ignore the title.
        if (mClazz == H5FullScreenActivity.class) {
            EventBus.getDefault().post(new EventBusBean("titleChange", title));
        }
    }

    /**
     * 把扫码结果回传页面的 callback（qrCode 为 null 表示失败或取消）
     */
    static void callBackScanResult(AgentWeb agentWeb, String callback, String qrCode) {
        // Without a web view or a callback name there is nothing to notify.
        if (agentWeb == null || TextUtils.isEmpty(callback)) {
            return;
        }
        BackToH5ResultBean bean = new BackToH5ResultBean();
        // A code "ABC" gives success 1 with qrCodeResult "ABC"; null gives success 0.
        bean.setSuccess(qrCode != null ? 1 : 0);
        bean.setQrCodeResult(qrCode);
        agentWeb.getJsAccessEntrace().quickCallJs(callback, JSON.toJSONString(bean));
    }
}
