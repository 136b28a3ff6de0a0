/*
 * Lets the user record a short witness video for a sampling register, preview it and upload it.
 * initView reads the register id from the "id" extra and registers a launcher that receives the
 * recorded file path. Tapping the placeholder or reload button starts the recorder, tapping the
 * thumbnail opens a player, and upload hands the single path to the presenter. The presenter
 * reports back through showLoading, onUploadSuccess and onError, and success returns RESULT_OK and
 * closes the screen. witnessVideo holds the latest recorded path and is null until a recording
 * returns.
 */
package com.obdaria.qualitysafety.activity.witness_video;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdaria.library.SweetAlert.SweetAlertDialog;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.preview.BaseCommonVideoActivity;
import com.obdaria.qualitysafety.activity.record.RecordedActivity;
import com.obdaria.qualitysafety.common.utils.PermissionUtil;
import com.obdaria.qualitysafety.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class WitnessVideoActivity extends BaseMvpActivity<WitnessVideoPresenter> implements WitnessVideoContract.View {
    @BindView(R.id.ll_no_video)
    LinearLayout llNoVideo;
    @BindView(R.id.rl_show_video)
    RelativeLayout rlShowVideo;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.btn_reload)
    Button btnReload;
    /**
     * Register id from the "id" intent extra, passed unchanged to the presenter on upload; null if
     * the extra is absent.
     */
    private String samplingRegisterId;
    /**
     * Local path of the most recent recording, replaced by each new one; stays null until the
     * recorder returns a non-empty path.
     */
    private String witnessVideo;
    private SweetAlertDialog alertDialog;
    /**
     * Registered in initView because AndroidX requires registerForActivityResult to run before the
     * activity reaches the started state.
     */
    protected ActivityResultLauncher<Intent> shootLauncher;

    @Override
    protected void initView() {
        mPresenter = new WitnessVideoPresenter();
        mPresenter.attachView(this);
        samplingRegisterId = getIntent().getStringExtra("id");
        mBackBtn.setVisibility(View.VISIBLE);
        mTitleTv.setText("见证视频");
        shootLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent intent = result.getData();
            // A cancelled recorder can return no data; in that case any previously shown video
            // stays on screen unchanged.
            if(intent == null){
                return;
            }
            final String videoPath = intent.getStringExtra("video_path");
            // An empty path is ignored; otherwise the placeholder is hidden and the thumbnail area
            // and reload button are shown.
            if (!TextUtils.isEmpty(videoPath)) {
                witnessVideo = videoPath;
                llNoVideo.setVisibility(View.GONE);
                rlShowVideo.setVisibility(View.VISIBLE);
                btnReload.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().centerInside();
                // Glide draws a preview frame from the local video file into the thumbnail, scaled
                // to fit inside the view.
                Glide.with(aty)
                        .load(witnessVideo)
                        .apply(options)
                        .into(ivVideo);
            }
        });
    }

    @OnClick({R.id.ll_no_video, R.id.rl_show_video, R.id.btn_reload, R.id.btn_upload})
    public void click(View view) {
        Bundle bundle;
        switch (view.getId()) {
            // Both the empty placeholder and the reload button re-run the permission check and
            // start a fresh recording.
            case R.id.ll_no_video:
            case R.id.btn_reload:
                goRecord();
                break;
            case R.id.rl_show_video:
                bundle = new Bundle();
                // The player receives the local file path under the "fileUrl" key.
                bundle.putString("fileUrl", witnessVideo);
                readyGo(BaseCommonVideoActivity.class, bundle);
                break;
            case R.id.btn_upload:
                // Upload is refused until a recording exists, and the list always holds exactly
                // one path.
                if (TextUtils.isEmpty(witnessVideo)) {
                    TUtils.showShort("请拍摄视频");
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(witnessVideo);
                    mPresenter.uploadAttachment(list, samplingRegisterId);
                }
                break;
        }
    }

    private void goRecord() {
        // Recording starts only when doCheckPermission returns true; once all four permissions are
        // reported granted, onPermissionsGranted calls this method again.
        if (doCheckPermission(PermissionUtil.getInstance().getCameraAudioPermission())) {
            Intent intent = new Intent(ctx, RecordedActivity.class);
            intent.putExtra(RecordedActivity.EXTRA_KEY_WATERMARK, false);
            intent.putExtra("take_flag", "take_video");
            // min_time 5 and max_time 10 bound the clip length as RecordedActivity interprets
            // them.
            intent.putExtra("min_time", 5);
            intent.putExtra("max_time", 10);
            shootLauncher.launch(intent);
        }
    }

    @Override
    public void showLoading() {
        // Dismisses any open dialog first so repeated calls do not stack dialogs and the field
        // always refers to the one showing.
        hideLoading();
        alertDialog = DialogUtils.progressDialog(this, getString(R.string.prompt_insta_shot_uploading));
        alertDialog.show();
    }

    @Override
    public void hideLoading() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            // Clearing the field makes repeated hideLoading calls harmless.
            alertDialog = null;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Retries only when storage, camera and audio permissions are all in the granted list; a
        // partial grant does nothing here.
        if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                perms.contains(Manifest.permission.CAMERA) &&
                perms.contains(Manifest.permission.RECORD_AUDIO)) {
            goRecord();
        }
    }

    @Override
    public void onUploadSuccess(String msg) {
        hideLoading();
        TUtils.showShort(msg);
        // RESULT_OK tells the caller that the video link was saved for this register.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(Throwable e) {
        // Only dismisses the dialog; no message is shown to the user here.
        hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_witness_video;
    }
}
