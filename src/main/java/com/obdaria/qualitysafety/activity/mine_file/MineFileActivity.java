/*
 * Shows the files found in the app's download folders as a list, opens each one by its type, and
 * lets the user tick up to nine of them and share them to one of two fixed target scenes. initView
 * attaches the presenter, which scans storage off the main thread and hands the list back through
 * onSuccess; when storage permission is not yet held, onPermissionsGranted starts the same scan
 * after the grant. The share panel's state is held in showShareLayoutFlag, curSelCount and the
 * adapter's check mode. functionClick turns these on, onClickCancel resets them, and back closes
 * an open panel before it leaves the screen.
 */
package com.obdaria.qualitysafety.activity.mine_file;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdaria.library.SweetAlert.SweetAlertDialog;
import com.obdaria.library.share.HzyShare;
import com.obdaria.modulebase.bean.file.FileInfoPO;
import com.obdaria.modulebase.db.helper.FileInfoHelper;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.modulebase.utils.FileUtils;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.modulebase.utils.Utils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.preview.BaseCommonVideoActivity;
import com.obdaria.qualitysafety.activity.preview.TochPhotoActivity;
import com.obdaria.qualitysafety.common.adapter.MineFileAdapter;
import com.obdaria.qualitysafety.common.bean.MineFileBean;
import com.obdaria.qualitysafety.common.utils.AnimationUtil;
import com.obdaria.qualitysafety.common.utils.PermissionUtil;
import com.obdaria.qualitysafety.common.utils.PreviewFileUtil;
import com.obdaria.qualitysafety.mvp.BaseMvpActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineFileActivity extends BaseMvpActivity<MineFilePresenter> implements MineFileContract.View {

    @BindView(R.id.rcv_content)
    RecyclerView mRcvContent;
    private MineFileAdapter fileAdapter;
    private SweetAlertDialog alertDialog;
    /**
     * Upper limit on ticked items; the check handler refuses a new tick once curSelCount reaches
     * it, so at most 9 rows can be ticked at a time.
     */
    private final int maxCount = 9;
    /**
     * Number of items currently ticked; it changes in the check-box handler and goes back to 0
     * when closing the panel clears the ticks.
     */
    private int curSelCount;
    private static final int THUMB_SIZE = 150;

    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    /**
     * True while the share panel is open; onBackBtnClick reads it to choose between closing the
     * panel and finishing the screen.
     */
    private boolean showShareLayoutFlag = false;

    @Override
    protected void initView() {
        // The presenter must be created and attached before the scan below or any item handler
        // uses mPresenter.
        mPresenter = new MineFilePresenter();
        mPresenter.attachView(this);

        mBackBtn.setVisibility(View.VISIBLE);
        mTitleTv.setText(R.string.txt_mine_file);
        mControlBackBtn = false;

        mFunctionBtn.setVisibility(View.VISIBLE);
        mFunctionBtn.setImageResource(R.drawable.icon_share);

        fileAdapter = new MineFileAdapter(R.layout.item_mine_file);
        mRcvContent.setLayoutManager(new LinearLayoutManager(this));
        mRcvContent.setAdapter(fileAdapter);
        // Shown in place of the list whenever the adapter holds no rows, such as when both
        // download folders are missing or empty.
        fileAdapter.setEmptyView(R.layout.base_layout_empty_view);

        // The scan starts here only when storage permission is already held; otherwise
        // onPermissionsGranted starts it once the grant arrives.
        if (doCheckPermission(PermissionUtil.getInstance().getSdcardPermission())) {
            mPresenter.getMineFile();
        }

        onListener();
    }

    private void onListener() {
        fileAdapter.setOnItemClickListener((adapter, view, position) -> {
            final String path = fileAdapter.getItem(position).getPath();
            if (Utils.checkIsPic(path)) {
                Bundle bundle = new Bundle();
                // Builds a list of every picture path in display order so the viewer can page
                // through all pictures. The tapped item's index is the list size minus one at the
                // moment its path is added. Example: rows [a.pdf, b.jpg, c.png], tapping c.png
                // gives [b.jpg, c.png] and photoListPosition 1.
                List<String> list = new ArrayList<>();
                List<MineFileBean> data = fileAdapter.getData();
                for (MineFileBean fileBean : data) {
                    if (Utils.checkIsPic(fileBean.getPath())) {
                        list.add(fileBean.getPath());
                    }
                    if (path != null && path.equals(fileBean.getPath())) {
                        bundle.putInt("photoListPosition", list.size() - 1);
                    }
                }
                bundle.putSerializable("photoPathList", (Serializable) list);
                readyGo(TochPhotoActivity.class, bundle);
            } else if (Utils.checkIsVideo(path)) {
                // Videos open in the video screen with the local path and the "form" flag set to
                // true.
                Intent intent = new Intent(getApplicationContext(), BaseCommonVideoActivity.class);
                intent.putExtra("fileUrl", path);
                intent.putExtra("form", true);
                startActivity(intent);
            } else {
                // Other files are looked up by their local path. With no stored record the file is
                // uploaded first, and the presenter opens the preview after the upload succeeds;
                // otherwise the stored remote URL, name and extension are used directly.
                FileInfoPO fileInfo = FileInfoHelper.getInstance().getFileInfoById(path);
                if (null == fileInfo) {
                    mPresenter.uploadAttachment(Arrays.asList(path));
                } else {
                    PreviewFileUtil.previewMineFile(aty, fileInfo.getUrl(), fileInfo.getName(), fileInfo.getExt(), path);
                }
            }
        });
        // These child ids must be registered, or the child click listener below never fires for
        // the delete and check icons.
        fileAdapter.addChildClickViewIds(R.id.img_del, R.id.img_check);
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_del) {
                DialogUtils.warningDialog(this, getString(R.string.txt_whether_del_file),
                        getString(R.string.dialog_cancel),
                        getString(R.string.dialog_ok),
                        sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                            // The item is read when the user confirms. The file is deleted from
                            // disk before its row is removed from the list; a ticked one frees its pick.
                            String path = fileAdapter.getItem(position).getPath();
                            if (fileAdapter.getItem(position).isSel()) curSelCount--;
                            FileUtils.deleteFile(new File(path));
                            TUtils.showShort(getString(R.string.prompt_machine_del_succ));
                            fileAdapter.remove(position);
                        }).show();
            } else if (view.getId() == R.id.img_check) {
                MineFileBean fileBean = fileAdapter.getItem(position);
                // Only block further selections once the limit is reached; deselecting stays possible
                if (!fileBean.isSel() && curSelCount >= maxCount) {
                    TUtils.showShort("最大仅支持9张图片分享！");
                    return;
                }
                // The count is changed before the flag flips, so it reads the old state: ticking
                // adds one and unticking removes one.
                curSelCount = fileBean.isSel() ? curSelCount - 1 : curSelCount + 1;
                fileBean.setSel(!fileBean.isSel());
                fileAdapter.notifyItemChanged(position, "check");
            }
        });
    }

    private String parseFormat(String path) {
        return path.substring(path.lastIndexOf(".") + 1);
    }

    @Override
    public void showLoading() {
        // Any dialog already open is dismissed first, so repeated calls never stack two progress
        // dialogs.
        hideLoading();

        alertDialog = DialogUtils.progressDialog(this, getString(R.string.prompt_selecting));
        alertDialog.show();
    }

    @Override
    public void hideLoading() {
        if (null != alertDialog) {
            alertDialog.dismiss();
            // Cleared so that a second hideLoading call does nothing.
            alertDialog = null;
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // The rescan runs only when both the read and the write storage grants are in this
        // callback's granted list.
        if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mPresenter.getMineFile();
        }
    }

    @Override
    public void onSuccess(List<MineFileBean> lstData) {
        // Closes the progress dialog the presenter opened before the scan started.
        hideLoading();
        fileAdapter.setNewData(lstData);
    }

    @Override
    public void functionClick() {
        // The panel opens only when the storage and phone permission check passes; otherwise
        // nothing changes.
        if (doCheckPermission(PermissionUtil.getInstance().getSdcardPhonePermission())) {
            AnimationUtil.with().bottomMoveToViewLocation(mLlShare, 200);
            fileAdapter.setShowCheck(true);
            showShareLayoutFlag = true;
        }
    }

    @OnClick({R.id.tv_cancel})
    public void onClickCancel() {
        AnimationUtil.with().moveToViewBottom(mLlShare, 200);
        // Hides the check boxes; the ticks are reset together with the counter below.
        fileAdapter.setShowCheck(false);
        curSelCount = 0;
        showShareLayoutFlag = false;
    }

    @OnClick({R.id.ll_share_wx, R.id.ll_share_wxcircle})
    public void onClickShare(View view) {
        // Each share button maps to its own target scene string, and both go through doShare.
        if (view.getId() == R.id.ll_share_wx) {
            doShare("com.tencent.mm.ui.tools.ShareImgUI");
        } else if (view.getId() == R.id.ll_share_wxcircle) {
            doShare("com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
    }

    private void doShare(String targetScene) {
        List<MineFileBean> lstSelData = fileAdapter.getSelData();
        if (lstSelData.size() == 0) {
            TUtils.showShort(R.string.txt_tip_share_sel_file);
            return;
        }

        HzyShare.Builder builder = new HzyShare.Builder(this);
        builder.setTargetScene(targetScene);
        if (lstSelData.size() == 1) {
            MineFileBean fileBean = lstSelData.get(0);
            if (Utils.checkIsPic(fileBean.getName())) {
                builder.setContentType("image/*");
            } else if (Utils.checkIsVideo(fileBean.getName())) {
                if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(targetScene)) {
                    TUtils.showShort(R.string.txt_tip_share_circle_pic);
                    return;
                }
                builder.setContentType("video/*");
            } else {
                if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(targetScene)) {
                    TUtils.showShort(R.string.txt_tip_share_circle_pic);
                    return;
                }
                builder.setContentType("*/*");
            }
            builder.setShareFileUri(FileUtils.getUriForFile(new File(fileBean.getPath())));
        } else if (lstSelData.size() > 1) {
            if (fileAdapter.isHasNotPicFile()) {
                TUtils.showShort(R.string.txt_tip_share_mul_pic);
                return;
            }
            if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(targetScene)) {
                TUtils.showShort(R.string.txt_tip_share_mul_friend);
                return;
            }
            Uri[] uris = new Uri[lstSelData.size()];
            for (int i = 0; i < lstSelData.size(); i++) {
                File file = new File(lstSelData.get(i).getPath());
                uris[i] = FileUtils.getUriForFile(file);
            }
            builder.setContentType("image/*")
                    .setShareFileUri(uris);
        }
        builder.build().doShare();
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through the same path as the title back button, so it closes an open
        // share panel first.
        onBackBtnClick();
    }

    @Override
    protected void onBackBtnClick() {
        if (showShareLayoutFlag) {
            onClickCancel();
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_file;
    }
}
