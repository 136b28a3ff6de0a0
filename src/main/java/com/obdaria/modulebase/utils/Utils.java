/*
 * Static helpers for the connection type, the app's version name and file-type checks by
 * extension. The type checks share endsWithAny, which lower-cases the path and matches it against
 * fixed suffix arrays. The network check reuses NetUtils' connected-network lookup.
 */
package com.obdaria.modulebase.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdaria.modulebase.common.Constants;

import java.util.Locale;

/**
 * 通用工具：网络类型、版本名、按后缀判断文件类型
 */
public final class Utils {

    /**
     * Paths are lower-cased before matching, so an entry here matches only if it is written in
     * lower case.
     */
    private static final String[] PIC_SUFFIXES = {Constants.Type.IMAGE_TYPE, Constants.Type.IMAGE_TYPE_JPEG,
            Constants.Type.IMAGE_TYPE_PNG, ".gif", ".bmp", ".webp"};

    private static final String[] VIDEO_SUFFIXES = {Constants.Type.VIDEO_TYPE, ".3gp", ".avi", ".mov", ".mkv"};

    private static final String[] FILE_SUFFIXES = {Constants.Type.DOC_TYPE, Constants.Type.DOCX_TYPE,
            Constants.Type.XLS_TYPE, Constants.Type.XLSX_TYPE, Constants.Type.PPT_TYPE, Constants.Type.PPTX_TYPE,
            Constants.Type.PDF_TYPE, Constants.Type.TXT_TYPE};

    private Utils() {
    }

    /**
     * 网络类型：-1 无网络，1 WiFi，0 其他（移动网络等）
     */
    public static int checkNetIsWifi(Context context) {
        // The same connected-network test as NetUtils.hasNetwork. A network that is active but not
        // connected gives -1.
        NetworkInfo info = NetUtils.getConnectedNetwork(context);
        if (info == null) {
            return -1;
        }
        // Anything other than Wi-Fi, such as mobile data or ethernet, gives 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    /**
     * 本应用的 versionName，取不到时为空串
     */
    public static String getLocalVersionName(Context context) {
        try {
            // Flags 0 requests the basic package info, which is enough for versionName.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a versionName also gives "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean checkIsPic(String path) {
        return endsWithAny(path, PIC_SUFFIXES);
    }

    public static boolean checkIsVideo(String path) {
        return endsWithAny(path, VIDEO_SUFFIXES);
    }

    /**
     * 图片或视频
     */
    public static boolean checkIsMedia(String path) {
        // The picture suffixes are tested first. The video list is searched only when no picture
        // suffix matches.
        return checkIsPic(path) || checkIsVideo(path);
    }

    /**
     * 可预览的文档：Word、Excel、PPT、PDF、TXT
     */
    public static boolean checkIsFile(String path) {
        return endsWithAny(path, FILE_SUFFIXES);
    }

    /**
     * Shared suffix matcher. A null path gives false. Otherwise the first matching suffix returns
     * true; for example, "A.GIF" becomes "a.gif", which ends with ".gif", so checkIsPic returns
     * true.
     */
    private static boolean endsWithAny(String path, String[] suffixes) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
