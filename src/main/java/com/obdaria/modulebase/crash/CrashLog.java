/*
 * Writes one crash report per call into a log folder under the app's external files directory,
 * falling back to the internal files directory when external storage is unavailable. The folder is
 * created on demand, then a file named after the current time receives the time, the device maker,
 * model and Android release, and the throwable's stack trace. Failing to create the folder or open
 * the file is only logged to Logcat; the method then returns normally.
 */
package com.obdaria.modulebase.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.obdaria.modulebase.common.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志：每次崩溃在应用文件目录的 log 文件夹下写一个文件，内容是时间、设备和堆栈
 */
public final class CrashLog {

    private CrashLog() {
    }

    public static void saveCrashLog(Context context, Throwable throwable) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), Constants.FilePath.LOG);
        // If the folder is missing and mkdirs fails, the method returns and no report is written.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e("CrashLog", "cannot create " + dir);
            return;
        }
        // Milliseconds in the pattern keep two crashes within the same second from reusing one
        // file name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        // FileWriter's constructor is the only step here that throws IOException, because
        // PrintWriter records write errors instead of throwing them. Try-with-resources closes the
        // file even if printing fails.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".log")))) {
            writer.println("time: " + time);
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            Log.e("CrashLog", "save crash log failed", e);
        }
    }
}
