// Stand-in for the downloader's com.download.library.ResourceRequest (github.com/Justson/Downloader),
// which no registry serves. It downloads for real over OkHttp 3 and reports on the main thread.
package com.download.library;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个下载请求（替身）：文件名取自 Content-Disposition 或地址，存入目标目录
 */
public class ResourceRequest extends Extra {

    private static OkHttpClient sClient;

    private final String mUserAgent;
    private final String mFileName;
    private File mTargetDir;

    private ResourceRequest(Context context, String url, String userAgent, String fileName) {
        mUrl = url;
        mUserAgent = userAgent;
        mFileName = fileName;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        mTargetDir = dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * 按网页下载回调的参数建请求
     */
    public static ResourceRequest with(Context context, String url, String userAgent,
                                       String contentDisposition, String mimetype) {
        return new ResourceRequest(context, url, userAgent,
                URLUtil.guessFileName(url, contentDisposition, mimetype));
    }

    /**
     * 目标目录
     */
    public ResourceRequest target(File dir) {
        mTargetDir = dir;
        return this;
    }

    /**
     * 后台下载，结束后在主线程回调 listener；失败时删掉不完整的文件
     */
    public void enqueue(DownloadListenerAdapter listener) {
        mFile = new File(mTargetDir, mFileName);
        Request.Builder builder = new Request.Builder().url(mUrl);
        if (!TextUtils.isEmpty(mUserAgent)) {
            builder.header("User-Agent", mUserAgent);
        }
        // 带上网页的 Cookie，需要登录的文件才能下载
        String cookie = CookieManager.getInstance().getCookie(mUrl);
        if (!TextUtils.isEmpty(cookie)) {
            builder.header("Cookie", cookie);
        }
        // The whole file is fetched in one request, with no resume, retry or notification. The
        // Downloader library itself can resume a broken download.
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " " + mUrl);
                    }
                    save(r.body().byteStream());
                    finish(listener, null);
                } catch (IOException e) {
                    finish(listener, e);
                }
            }
        });
    }

    private void save(InputStream in) throws IOException {
        if (!mTargetDir.exists() && !mTargetDir.mkdirs()) {
            throw new IOException("cannot create " + mTargetDir);
        }
        try (OutputStream out = new FileOutputStream(mFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    private void finish(DownloadListenerAdapter listener, Throwable throwable) {
        if (throwable != null) {
            mFile.delete();
        }
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onResult(throwable, Uri.fromFile(mFile), mUrl, ResourceRequest.this));
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
