package com.obdaria.library.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obdaria.qualitysafety.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 调起微信的系统分享界面（好友 ShareImgUI 或朋友圈 ShareToTimeLineUI），发送 FileProvider 文件地址
 */
public class HzyShare {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Builder builder;

    private HzyShare(Builder builder) {
        this.builder = builder;
    }

    /**
     * 一个文件用 ACTION_SEND，多个用 ACTION_SEND_MULTIPLE；未安装微信时提示
     */
    public void doShare() {
        Uri[] uris = builder.shareFileUris;
        if (uris == null || uris.length == 0) {
            return;
        }
        Intent intent = new Intent();
        if (uris.length == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris[0]);
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(uris)));
        }
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, builder.targetScene));
        intent.setType(builder.contentType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            builder.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(builder.activity, R.string.hzy_share_no_wechat, Toast.LENGTH_SHORT).show();
        }
    }

    public static class Builder {

        private final Activity activity;
        private String targetScene;
        private String contentType = "*/*";
        private Uri[] shareFileUris;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * 微信的目标界面类名
         */
        public Builder setTargetScene(String targetScene) {
            this.targetScene = targetScene;
            return this;
        }

        /**
         * MIME 类型，如 image/*
         */
        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri... uris) {
            this.shareFileUris = uris;
            return this;
        }

        public HzyShare build() {
            return new HzyShare(this);
        }
    }
}
