/*
 * Maps a file path to a drawable resource by its extension through one shared instance. Matching
 * ignores case: the path is lower-cased once, tested against the office, PDF and text suffixes in
 * order, then against the video suffixes held in Utils, and falls back to a default icon.
 */
package com.obdaria.modulebase.utils;

import com.obdaria.qualitysafety.R;

import java.util.Locale;

/**
 * 文件类型图标
 */
public final class FileHelper {

    private static final FileHelper INSTANCE = new FileHelper();

    private FileHelper() {
    }

    public static FileHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 按文件后缀取图标
     */
    public int getIconByFileType(String filePath) {
        // Locale.ROOT keeps case folding independent of the device language. For example,
        // "Report.XLSX" becomes "report.xlsx" and gets the Excel icon, while a null path becomes
        // "" and gets the default icon.
        String lower = filePath == null ? "" : filePath.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".xls") || lower.endsWith(".xlsx")) {
            return R.drawable.icon_office_excel;
        } else if (lower.endsWith(".doc") || lower.endsWith(".docx")) {
            return R.drawable.icon_office_word;
        } else if (lower.endsWith(".ppt") || lower.endsWith(".pptx")) {
            return R.drawable.icon_office_ppt;
        } else if (lower.endsWith(".pdf")) {
            return R.drawable.icon_office_pdf;
        } else if (lower.endsWith(".txt")) {
            return R.drawable.ic_icon_office_txt;
        } else if (Utils.checkIsVideo(lower)) {
            return R.drawable.ic_icon_office_mp4;
        }
        return R.drawable.ic_office_default;
    }
}
