package com.obdaria.qualitysafety.common.utils;

import android.text.TextUtils;

import com.obdaria.modulebase.common.Constants;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.modulebase.utils.TUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * @describe H5下载
 */
public class H5DownloadUtil {
    /**
     * A lazily created single instance, shared by the downloader and whatever supplies the file
     * name.
     */
    private static H5DownloadUtil instance;

    private boolean isSaveFile;
    private String mFileName;
    private String mFilePath;

    private H5DownloadUtil() {
        clean();
    }

    public static H5DownloadUtil getInstance() {
        if (instance == null) {
            synchronized (H5DownloadUtil.class) {
                if (instance == null) {
                    instance = new H5DownloadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The name and the path may arrive in either order. Whichever arrives second triggers the
     * copy.
     */
    public void setFileName(String fileName) {
        mFileName = fileName;
        calcFileFinish();
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
        calcFileFinish();
    }

    /**
     * 计算文件下载完成（保存到手机）
     */
    private void calcFileFinish() {
        // This runs only when both halves are set. The file goes to DOWN_PATH/<user id>/<name> and
        // replaces any earlier file of that name. The name and path are then cleared so the next
        // download starts fresh; isSaveFile stays set.
        if (!TextUtils.isEmpty(mFileName) && !TextUtils.isEmpty(mFilePath)) {
            String dirPath = Constants.FilePath.DOWN_PATH + "/" + OauthHelper.getInstance().getUserId();
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File fileDlg = new File(dirPath, mFileName);
            if (fileDlg.exists()) {
                fileDlg.delete();
            }
            if (copyFile(mFilePath, fileDlg.getAbsolutePath())) {
                TUtils.showShort("文件已保存到：我的->我的文档");
            } else {
                TUtils.showShort("下载失败！");
            }
            clean();
            isSaveFile = true;
        }
    }

    public void clean() {
        mFileName = "";
        mFilePath = "";
        isSaveFile = false;
    }

    public boolean isSaveFile() {
        return isSaveFile;
    }

    //复制文件到另一个目录
    private boolean copyFile(String fromFile, String toFile) {
        try (FileInputStream fosfrom = new FileInputStream(fromFile);
             FileOutputStream fosto = new FileOutputStream(toFile)) {
            // The copy runs in 1 KB chunks. Any exception closes both streams and makes the method
            // return false, which shows the failure toast.
            byte buff[] = new byte[1024];
            int len = 0;
            while (-1 != (len = fosfrom.read(buff))) {
                fosto.write(buff, 0, len);
            }
            fosto.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
