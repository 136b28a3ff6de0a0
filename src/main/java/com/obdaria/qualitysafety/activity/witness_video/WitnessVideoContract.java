/*
 * Pairs the witness-video screen's upload-success callback with presenter operations that upload
 * local files and save the resulting video link.
 */
package com.obdaria.qualitysafety.activity.witness_video;

import com.obdaria.modulebase.mvp.BaseMvpView;

import java.util.List;

public interface WitnessVideoContract {
    interface View extends BaseMvpView {
        void onUploadSuccess(String msg);

    }

    interface Presenter {
        void saveAccessory(String samplingRegisterId, String witnessVideo);

        void uploadAttachment(List<String> listPath, String samplingRegisterId);
    }
}
