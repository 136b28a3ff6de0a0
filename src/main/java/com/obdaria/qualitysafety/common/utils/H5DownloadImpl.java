/*
 * Sends each web-page download into the office directory. When the download finishes, the saved
 * file's path goes to the H5DownloadUtil singleton, which copies the file into the user's document
 * folder once a file name is also set. The constructor and every failed download reset that
 * singleton, so a name or path left from an earlier download cannot pair with a new one.
 */
package com.obdaria.qualitysafety.common.utils;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.download.library.DownloadListenerAdapter;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.PermissionInterceptor;
import com.obdaria.modulebase.common.Constants;
import com.obdaria.modulebase.utils.FileUtils;
import com.obdaria.modulebase.utils.TUtils;

import java.io.File;

/**
 * @describe H5 下载
 */
public class H5DownloadImpl extends DefaultDownloadImpl {

    public H5DownloadImpl(Activity activity, WebView webView, PermissionInterceptor permissionInterceptor) {
        super(activity, webView, permissionInterceptor);
        H5DownloadUtil.getInstance().clean();
    }

    /**
     * 开启下载
     * @param requeset
     */
    @Override
    protected void taskEnqueue(ResourceRequest requeset) {
        FileUtils.deleteAllInDir(Constants.FilePath.OFFICE_PATH);
        requeset
                .target(new File(Constants.FilePath.OFFICE_PATH))
                .enqueue(new DownloadListenerAdapter() {

                    @Override
                    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                        // The finished URL is dropped from the inherited task map before the
                        // result is handled.
                        mDownloadTasks.remove(url);
                        // A finished download supplies the path half. H5DownloadUtil copies the
                        // file once the name half is also set. A failed one is not copied.
                        if (throwable == null) {
                            H5DownloadUtil.getInstance().setFilePath(path.getPath());
                        } else {
                            TUtils.showShort("下载失败！");
                            H5DownloadUtil.getInstance().clean();
                        }
                        // The parent handler still runs after the result is recorded, for success
                        // and failure alike.
                        return super.onResult(throwable, path, url, extra);
                    }
                });

    }
}
