package com.obdaria.qualitysafety.activity.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.qualitysafety.R;

/**
 * 视频播放：播放 extra "fileUrl"（本地路径或网络地址）
 */
public class BaseCommonVideoActivity extends AppCompatActivity {

    private VideoView mVideoView;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_common_video);
        findViewById(R.id.tv_video_back).setOnClickListener(v -> finish());
        mVideoView = findViewById(R.id.vv_video);

        String fileUrl = getIntent().getStringExtra("fileUrl");
        if (TextUtils.isEmpty(fileUrl)) {
            TUtils.showShort(R.string.txt_video_empty);
            finish();
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setOnPreparedListener(mp -> mVideoView.start());
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            TUtils.showShort(R.string.txt_video_play_failed);
            return true;
        });
        mVideoView.setVideoPath(fileUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null && mPosition > 0) {
            mVideoView.seekTo(mPosition);
            mVideoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }
}
