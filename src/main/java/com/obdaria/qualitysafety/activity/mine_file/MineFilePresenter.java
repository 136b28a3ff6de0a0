/*
 * Collects the downloaded files for the current user, and uploads a local file so it can be
 * previewed. getMineFile shows the loading dialog, walks two download folders on the io scheduler,
 * and delivers one combined list to the view on the main thread. uploadAttachment sends a file,
 * stores the returned record under the local path, and opens the preview, so the activity's lookup
 * finds that record on the next tap.
 */
package com.obdaria.qualitysafety.activity.mine_file;

import com.obdaria.library.exception.HzyException;
import com.obdaria.module_network.helper.UploadHelper;
import com.obdaria.modulebase.application.BaseApplication;
import com.obdaria.modulebase.bean.chooseimage.AttachmentsDTO;
import com.obdaria.modulebase.common.Constants;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.modulebase.utils.NetUtils;
import com.obdaria.qualitysafety.common.bean.MineFileBean;
import com.obdaria.qualitysafety.common.utils.PreviewFileUtil;
import com.obdaria.qualitysafety.mvp.BaseMvpPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineFilePresenter extends BaseMvpPresenter<MineFileContract.View> implements MineFileContract.Presenter {

    @Override
    public void getMineFile() {
        mView.showLoading();
        Observable.create(new ObservableOnSubscribe<List<MineFileBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MineFileBean>> emitter) throws Exception {
                List<MineFileBean> lstData = new ArrayList<>();

                // The internal folder is walked before the external one, so internal files appear
                // first; a folder that does not exist is skipped.
                File appInnerPath = new File(BaseApplication.getContext().getFilesDir().getAbsolutePath() + "/download");
                if (appInnerPath.exists()) {
                    getData(appInnerPath, lstData);
                }
                File appOutPath = new File(Constants.FilePath.DOWN_PATH);
                if (appOutPath.exists()) {
                    getData(appOutPath, lstData);
                }
                // The list is emitted once, after both folders are walked. An empty list is still
                // emitted, so the view hides loading and shows its empty view.
                emitter.onNext(lstData);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(lstData -> mView.onSuccess(lstData));
    }

    private void getData(File path, List<MineFileBean> lstData) {
        // listFiles can return null, for example for an unreadable folder, so that case adds
        // nothing.
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    lstData.add(new MineFileBean(file.getName(), file.getAbsolutePath()));
                } else if (file.isDirectory()) {
                    // A subfolder is entered only when its name equals the current user id, and
                    // this holds at every depth. Example: download/42/a.pdf is listed for user 42,
                    // but download/7/b.pdf is not.
                    if (file.getName().equals(OauthHelper.getInstance().getUserId())) {
                        getData(file, lstData);
                    }
                }
            }
        }
    }

    public void uploadAttachment(final List<String> fileSrcPaths) {
        UploadHelper.getInstance().ossUpload(mView, fileSrcPaths, false, new UploadHelper.OSSUploadResultListener() {

            @Override
            public void onSuccess(List<AttachmentsDTO> fileInfoBeans) {
                // A null or empty result does nothing; otherwise only the first record is used,
                // matching the single path the activity passes.
                if (null == fileInfoBeans || fileInfoBeans.size() == 0) {
                    return;
                }
                AttachmentsDTO fileInfoBean = fileInfoBeans.get(0);
                // The record is saved under the local path, which is the key the activity's
                // getFileInfoById lookup uses.
                PreviewFileUtil.saveFileInfo(fileSrcPaths.get(0), fileInfoBean.getFilePath(), fileInfoBean.getFileName(), fileInfoBean.getFileExt());
                PreviewFileUtil.previewMineFile(mView.getContext(), fileInfoBean.getFilePath(), fileInfoBean.getFileName(), fileInfoBean.getFileExt(), fileSrcPaths.get(0));
            }

            @Override
            public void onError(Throwable e) {
                // An error of the library's exception type shows its own message; any other error
                // shows a text that depends on whether the network is reachable.
                if (e instanceof HzyException) {
                    mView.onFailure(e.getMessage());
                } else {
                    if (!NetUtils.hasNetwork(mView.getContext())) {
                        /**
                         * 无网络
                         */
                        mView.onFailure("网络未连接，请检查后重试");
                    } else {
                        mView.onFailure("文件上传失败，请重试");
                    }
                }
            }
        });
    }
}
