/*
 * Uploads the recorded file through UploadHelper's object-storage upload and then saves the
 * returned link against the sampling register. uploadAttachment starts the upload, and on success
 * it passes the first attachment's link to saveAccessory. saveAccessory shows the loading dialog,
 * posts a JSON body and reports the outcome to the view. Both steps report through the shared
 * attached view mView.
 */
package com.obdaria.qualitysafety.activity.witness_video;

import com.obdaria.library.exception.HzyException;
import com.obdaria.module_network.helper.UploadHelper;
import com.obdaria.module_network.retrofit2.HZYBaseRequest;
import com.obdaria.module_network.retrofit2.common.bean.ResponseBean;
import com.obdaria.module_network.retrofit2.common.callback.BaseResultListener;
import com.obdaria.modulebase.bean.chooseimage.AttachmentsDTO;
import com.obdaria.modulebase.utils.NetUtils;
import com.obdaria.qualitysafety.mvp.BaseMvpPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WitnessVideoPresenter extends BaseMvpPresenter<WitnessVideoContract.View> implements WitnessVideoContract.Presenter {
    @Override
    public void uploadAttachment(List<String> listPath, String samplingRegisterId) {
        UploadHelper.getInstance().ossUpload(mView, listPath, false, new UploadHelper.OSSUploadResultListener() {
            @Override
            public void onSuccess(List<AttachmentsDTO> list) {
                // A null or empty result ends the flow here without any view callback.
                if (list == null || list.size() == 0) {
                    return;
                }
                // Only the first link is saved, which matches the single path the activity sends.
                AttachmentsDTO dto = list.get(0);
                saveAccessory(samplingRegisterId, dto.getLink());
            }

            @Override
            public void onError(Throwable e) {
                // An HzyException's own message is shown; otherwise the message depends on
                // connectivity, either "network not connected, check and retry" or "file upload
                // failed, retry".
                if (e instanceof HzyException) {
                    mView.onFailure(e.getMessage());
                } else if (!NetUtils.hasNetwork(mView.getContext())) {
                    mView.onFailure("网络未连接，请检查后重试");
                } else {
                    mView.onFailure("文件上传失败，请重试");
                }
            }
        });
    }

    @Override
    public void saveAccessory(String samplingRegisterId, String videoUrl) {
        // The loading dialog is shown only at this point, after the file upload has finished.
        mView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("samplingRegisterId", samplingRegisterId);
        params.put("witnessVideo", videoUrl);
        HZYBaseRequest.getInstance()
                .post(mView, false)
                .json("/api/blade-inspection/sampling-register/save/accessory", params, new BaseResultListener() {
                    @Override
                    public void onSuccess(ResponseBean data) {
                        if (data.isSuccess()) {
                            mView.onUploadSuccess(data.getMsg());
                        }
                    }

                    @Override
                    public boolean onError(Throwable error, int errorCode) {
                        // Server or network failures go to the view's onError, which dismisses the
                        // loading dialog.
                        mView.onError(error);
                        return true;
                    }
                });
    }
}
