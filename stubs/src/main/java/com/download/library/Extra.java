// Stand-in for the downloader's com.download.library.Extra (github.com/Justson/Downloader), which
// no registry serves: what a finished download reports besides its path.
package com.download.library;

import java.io.File;

/**
 * 下载任务信息（替身）：地址与目标文件
 */
public class Extra {

    protected String mUrl;
    protected File mFile;
}
