package com.obdaria.qualitysafety.activity.record;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.obdaria.modulebase.common.Constants;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.qualitysafety.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录制视频：交给系统相机（MediaStore.ACTION_VIDEO_CAPTURE）录制到 App 的视频目录，
 * 成功后以 RESULT_OK 返回，extra "video_path" 为视频文件路径。
 * "max_time" 为最长录制秒数，"min_time" 为最短秒数（不足时提示并重新录制）。
 */
public class RecordedActivity extends AppCompatActivity {

    /**
     * 是否加水印（系统相机录制不支持水印）
     */
    public static final String EXTRA_KEY_WATERMARK = "watermark";

    private static final int REQUEST_CODE_CAPTURE = 0x1113;
    private static final String STATE_VIDEO_PATH = "video_path";

    private String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorded);
        if (savedInstanceState != null) {
            // 页面重建：相机仍在录制，等待其结果
            mVideoPath = savedInstanceState.getString(STATE_VIDEO_PATH);
            return;
        }
        startCapture();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_VIDEO_PATH, mVideoPath);
    }

    private void startCapture() {
        File dir = new File(Constants.FilePath.VIDEO_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "VID_" + System.currentTimeMillis() + Constants.Type.VIDEO_TYPE);
        mVideoPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authorities), file);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        int maxTime = getIntent().getIntExtra("max_time", 0);
        if (maxTime > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxTime);
        }
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            TUtils.showShort(R.string.txt_record_no_camera);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAPTURE || mVideoPath == null) {
            return;
        }
        File file = new File(mVideoPath);
        if (resultCode != RESULT_OK) {
            file.delete();
            finish();
            return;
        }
        // 部分相机不写 EXTRA_OUTPUT，而是返回自己的 Uri
        if (file.length() == 0 && data != null && data.getData() != null) {
            copy(data.getData(), file);
        }
        if (!file.isFile() || file.length() == 0) {
            file.delete();
            TUtils.showShort(R.string.txt_record_failed);
            finish();
            return;
        }
        int minTime = getIntent().getIntExtra("min_time", 0);
        long duration = durationSeconds(file);
        if (minTime > 0 && duration >= 0 && duration < minTime) {
            file.delete();
            TUtils.showShort(getString(R.string.txt_record_too_short, minTime));
            startCapture();
            return;
        }
        Intent result = new Intent();
        result.putExtra("video_path", mVideoPath);
        setResult(RESULT_OK, result);
        finish();
    }

    private void copy(Uri uri, File target) {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            target.delete();
        }
    }

    // 视频时长（秒），读不到时为 -1
    private long durationSeconds(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? -1 : Long.parseLong(ms) / 1000;
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
