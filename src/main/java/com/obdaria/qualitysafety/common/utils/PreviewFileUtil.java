/*
 * Opens a document in whatever app the device offers for its type. A local file that is still on
 * disk is shared through the FileProvider authority, with read permission granted; otherwise the
 * remote URL is opened, and with neither a short message is shown. The MIME type comes from the
 * extension, or else from the suffix of the name or path. saveFileInfo stores an upload's URL,
 * name and extension through FileInfoHelper, with the local path as the record id.
 */
package com.obdaria.qualitysafety.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.obdaria.modulebase.bean.file.FileInfoPO;
import com.obdaria.modulebase.db.helper.FileInfoHelper;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.qualitysafety.R;

import java.io.File;
import java.util.Locale;

/**
 * @describe 我的文档：文件预览。本地文件还在时交给系统中能打开该类型的应用，
 * 否则打开上传后的远程地址；上传信息按本地路径记在 FileInfoPO 中，下次不再上传
 */
public class PreviewFileUtil {

    /**
     * 记录本地文件上传后的信息，主键为本地路径
     */
    public static void saveFileInfo(String localPath, String url, String name, String ext) {
        FileInfoPO fileInfo = new FileInfoPO();
        fileInfo.setId(localPath);
        fileInfo.setUrl(url);
        fileInfo.setName(name);
        fileInfo.setExt(ext);
        FileInfoHelper.getInstance().saveFile(fileInfo);
    }

    public static void previewMineFile(Context context, String url, String name, String ext, String localPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // When name is empty the local path's suffix is used instead. For example, ext null and
        // name "报告.PDF" give "pdf", which maps to application/pdf.
        String type = mimeType(ext, TextUtils.isEmpty(name) ? localPath : name);
        File file = TextUtils.isEmpty(localPath) ? null : new File(localPath);
        // isFile() is false for a missing path or a folder, so a deleted local copy falls back to
        // the remote URL.
        if (file != null && file.isFile()) {
            Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authorities), file);
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (!TextUtils.isEmpty(url)) {
            intent.setDataAndType(Uri.parse(url), type);
        } else {
            TUtils.showShort(R.string.txt_preview_no_file);
            return;
        }
        if (!(context instanceof Activity)) {
            // startActivity from a context that is not an Activity needs NEW_TASK, or Android
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // This is thrown when no installed app accepts this data and type.
            TUtils.showShort(R.string.txt_preview_no_app);
        }
    }

    // 由扩展名（没有时取文件名后缀）得到 MIME 类型，未知时为 */*
    private static String mimeType(String ext, String fileName) {
        String suffix = ext;
        if (TextUtils.isEmpty(suffix) && fileName != null && fileName.contains(".")) {
            // Only the text after the last dot is kept, so "a.tar.gz" gives "gz".
            suffix = fileName.substring(fileName.lastIndexOf('.') + 1);
        }
        if (suffix != null) {
            // Every dot is removed and the text is lower-cased, so ".DOCX" and "docx" look up the
            // same type.
            suffix = suffix.replace(".", "").toLowerCase(Locale.ROOT);
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        return TextUtils.isEmpty(type) ? "*/*" : type;
    }
}
