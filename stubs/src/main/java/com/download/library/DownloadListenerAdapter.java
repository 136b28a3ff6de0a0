// Stand-in for the downloader's com.download.library.DownloadListenerAdapter
// (github.com/Justson/Downloader), which no registry serves.
package com.download.library;

import android.net.Uri;

/**
 * 下载回调（替身），在主线程调用
 */
public class DownloadListenerAdapter {

    /**
     * 下载结束：throwable 为 null 即成功，path 为目标文件
     *
     * @return true 表示已自行处理结果
     */
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }
}
