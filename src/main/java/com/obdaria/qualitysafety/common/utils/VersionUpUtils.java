/*
 * Shows an update dialog for a VersionBean and, when the user taps update, streams the APK over
 * OkHttp into a file under HZY_PATH while a progress bar runs from 0 to 100. The download is an
 * RxJava Observable that runs on the io scheduler and is observed on the main thread. A failure
 * deletes the partial file and restores the dialog. Completion passes the file path to
 * VersionCheckListener.downloadCompleted. The single instance holds one OkHttpClient and the
 * dialog currently showing, so a new call replaces any open dialog.
 */
package com.obdaria.qualitysafety.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdaria.modulebase.common.Constants;
import com.obdaria.modulebase.utils.SPUtils;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.main.VersionCheckListener;
import com.obdaria.qualitysafety.common.bean.VersionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @describe 版本更新：更新弹框和APK下载（OkHttp），下载完成后交给 downloadCompleted(path) 安装。
 * 强制更新（version_fource）的弹框不能关闭。
 */
public class VersionUpUtils {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile VersionUpUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * The update dialog on screen, or null; the dismiss listener clears it only while it still
     * points at the dialog being dismissed.
     */
    private Dialog mDialog;

    private VersionUpUtils() {
    }

    public static VersionUpUtils getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (VersionUpUtils.class) {
                if (instance == null) {
                    instance = new VersionUpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 显示更新弹框，点击“立即更新”下载新版本
     */
    public void needUpdateVersion(Activity activity, VersionBean bean, VersionCheckListener listener) {
        // A finishing activity cannot host a dialog, so the call does nothing; it also does
        // nothing when there is no version info.
        if (activity == null || activity.isFinishing() || bean == null) {
            return;
        }
        final boolean force = bean.isForce();
        SPUtils.getInstance().put(Constants.SharedPreferencesKey.SP_VERSION_FOURCE, force);
        // Only one update dialog at a time: an earlier one still showing is closed before the new
        // one takes its place in mDialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        Dialog dialog = new Dialog(activity, R.style.VersionUpdateDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_version_update);
        // The back key can close a normal-update dialog but not a forced one; touches outside
        // close neither.
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(false);
        mDialog = dialog;
        // The identity check keeps a late dismiss of an old dialog from clearing the reference to
        // a newer one.
        dialog.setOnDismissListener(d -> {
            if (mDialog == d) {
                mDialog = null;
            }
        });

        TextView title = dialog.findViewById(R.id.tv_version_title);
        TextView content = dialog.findViewById(R.id.tv_version_content);
        ProgressBar progressBar = dialog.findViewById(R.id.pb_version_download);
        TextView later = dialog.findViewById(R.id.tv_version_later);
        TextView update = dialog.findViewById(R.id.tv_version_update);

        title.setText(activity.getString(R.string.txt_version_title, bean.getVersion()));
        content.setText(TextUtils.isEmpty(bean.getContent()) ? activity.getString(R.string.txt_version_content_default) : bean.getContent());
        content.setMovementMethod(new ScrollingMovementMethod());
        later.setVisibility(force ? View.GONE : View.VISIBLE);
        later.setOnClickListener(v -> dialog.dismiss());
        update.setOnClickListener(v -> {
            // The tag holds the APK path only after a forced download has finished, so a tap then
            // reinstalls without downloading again.
            String done = (String) update.getTag();
            if (done != null) {
                // 已下载完成（强制更新时弹框仍在）：再次安装
                listener.downloadCompleted(done);
                return;
            }
            if (TextUtils.isEmpty(bean.getDownloadUrl())) {
                TUtils.showShort(R.string.txt_version_download_failed);
                return;
            }
            // During the download the dialog cannot be cancelled, "later" is hidden and the button
            // is disabled, so a second tap cannot start a second download.
            dialog.setCancelable(false);
            later.setVisibility(View.GONE);
            update.setEnabled(false);
            update.setText(R.string.txt_version_downloading);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            // For version 2.1.0 the file is qualitysafety_v2.1.0 plus APK_TYPE in HZY_PATH; a
            // later download of the same version writes over that file.
            File apk = new File(Constants.FilePath.HZY_PATH, "qualitysafety_v" + bean.getVersion() + Constants.Type.APK_TYPE);
            download(bean.getDownloadUrl(), apk)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressBar::setProgress, e -> {
                        // Removes the partly written file, then returns the dialog to its state
                        // before the download, with cancel and "later" following the force flag
                        // again.
                        apk.delete();
                        TUtils.showShort(R.string.txt_version_download_failed);
                        dialog.setCancelable(!force);
                        later.setVisibility(force ? View.GONE : View.VISIBLE);
                        update.setEnabled(true);
                        update.setText(R.string.txt_version_update_now);
                        progressBar.setVisibility(View.GONE);
                    }, () -> {
                        // A forced update keeps the dialog open with the path stored on the button
                        // for reinstalling; a normal update closes the dialog if it is still
                        // showing on a live activity.
                        if (force) {
                            update.setTag(apk.getAbsolutePath());
                            update.setEnabled(true);
                            update.setText(R.string.txt_version_install_now);
                        } else if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                        listener.downloadCompleted(apk.getAbsolutePath());
                    });
        });
        dialog.show();
    }

    // 下载到目标文件，发出 0-100 的进度
    private Observable<Integer> download(String url, File target) {
        // Any exception thrown inside create reaches the subscriber's error handler, which is how
        // HTTP and IO failures reach the UI.
        return Observable.create(emitter -> {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("mkdirs failed: " + dir);
            }
            Request request = new Request.Builder().url(url).build();
            // execute() blocks, which is why the caller subscribes on Schedulers.io();
            // try-with-resources closes the response on every path.
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body fails the download instead of writing an
                // error page into the APK file.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the length is unknown; progress then stays at 0 until
                // the final 100.
                long total = body.contentLength();
                long read = 0;
                int last = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Stops reading once the subscriber has disposed, and no completion is
                        // emitted.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        read += n;
                        // Long arithmetic, multiply before divide: 4,000,000 of 8,000,000 bytes
                        // gives 400,000,000 / 8,000,000 = 50.
                        int progress = total > 0 ? (int) (read * 100 / total) : 0;
                        // Emits only when the whole percent changes, so a large file sends about
                        // 101 values rather than one per 8 KB read.
                        if (progress != last) {
                            last = progress;
                            emitter.onNext(progress);
                        }
                    }
                }
            }
            // Ensures the bar ends at 100 even when the length was unknown; when the loop already
            // reached 100, the value is sent twice.
            emitter.onNext(100);
            emitter.onComplete();
        });
    }
}
