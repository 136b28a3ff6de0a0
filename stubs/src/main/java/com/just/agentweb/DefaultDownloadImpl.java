// Stand-in for AgentWeb's com.just.agentweb.DefaultDownloadImpl, which no registry serves: the
// WebView's DownloadListener that hands each download to the downloader (com.download.library).
package com.just.agentweb;

import android.app.Activity;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Toast;

import com.download.library.DownloadListenerAdapter;
import com.download.library.Extra;
import com.download.library.ResourceRequest;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 网页下载（替身）：同一地址下载中不重复开始；子类可改写 taskEnqueue 指定目录与回调
 */
public class DefaultDownloadImpl implements DownloadListener {

    /**
     * 下载中的任务，键为地址，结束时移除
     */
    protected final ConcurrentHashMap<String, ResourceRequest> mDownloadTasks = new ConcurrentHashMap<>();
    private final Activity mActivity;
    private final PermissionInterceptor mPermissionInterceptor;

    protected DefaultDownloadImpl(Activity activity, WebView webView, PermissionInterceptor permissionInterceptor) {
        mActivity = activity;
        mPermissionInterceptor = permissionInterceptor;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (mDownloadTasks.containsKey(url)) {
            Toast.makeText(mActivity, "该任务已经存在，请勿重复点击下载!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The interceptor is passed an empty permission list, and no storage permission is checked
        // or requested here, unlike the real class, which asks for storage access before
        // downloading.
        if (mPermissionInterceptor != null && mPermissionInterceptor.intercept(url, new String[0], "download")) {
            return;
        }
        ResourceRequest request = ResourceRequest.with(mActivity, url, userAgent, contentDisposition, mimetype);
        mDownloadTasks.put(url, request);
        taskEnqueue(request);
    }

    /**
     * 开始下载（默认存到下载请求自己的目录）
     */
    protected void taskEnqueue(ResourceRequest request) {
        request.enqueue(new DownloadListenerAdapter() {
            @Override
            public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                mDownloadTasks.remove(url);
                return super.onResult(throwable, path, url, extra);
            }
        });
    }
}
