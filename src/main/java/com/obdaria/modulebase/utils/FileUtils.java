/*
 * Static file helpers over java.io.File that treat a null path as absent instead of throwing.
 * Listing, single-file deletion and recursive emptying all rely on listFiles returning null for a
 * missing or non-directory path. getUriForFile turns a local file into a shareable content URI
 * through FileProvider, using an authority read from a string resource.
 */
package com.obdaria.modulebase.utils;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.obdaria.modulebase.application.BaseApplication;
import com.obdaria.qualitysafety.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 目录下的直接子文件（不递归），目录不存在时为 null
     */
    public static List<File> listFilesInDir(String dirPath) {
        // The array is copied into an ArrayList so the caller can modify it. The result is null
        // for a null path, a path that is not a directory, or a failed listing.
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        return files == null ? null : new ArrayList<>(Arrays.asList(files));
    }

    /**
     * 删除文件；文件不存在也算成功
     */
    public static boolean deleteFile(File file) {
        // A path that does not exist counts as deleted (true). A directory always gives false
        // because isFile fails and delete is never reached.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * 清空目录内容，保留目录本身
     */
    public static boolean deleteAllInDir(String dirPath) {
        // A null listing (null path, missing folder or plain file) counts as success, since there
        // is nothing to empty.
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return true;
        }
        boolean ok = true;
        for (File f : files) {
            // Subfolders are emptied before their own delete because File.delete fails on a
            // non-empty directory; && skips that delete when emptying failed. &= never
            // short-circuits, so the loop still tries every entry and returns false if any one
            // failed.
            ok &= f.isDirectory() ? deleteAllInDir(f.getPath()) && f.delete() : f.delete();
        }
        return ok;
    }

    /**
     * 路径中最后一个分隔符后的文件名
     */
    public static String getFileName(String filePath) {
        if (filePath == null) {
            return "";
        }
        // With no separator, lastIndexOf gives -1 and the +1 makes it 0, so the whole string is
        // returned. "dir/a.txt" gives "a.txt", and a trailing separator gives "".
        return filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && !filePath.isEmpty() && new File(filePath).exists();
    }

    /**
     * 经 FileProvider 得到可交给其他应用的 content:// 地址
     */
    public static Uri getUriForFile(File file) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for that authority.
        return FileProvider.getUriForFile(BaseApplication.getContext(),
                BaseApplication.getContext().getString(R.string.file_provider_authorities), file);
    }
}
