/*
 * Links the file list screen to its presenter: getMineFile starts a scan, and onSuccess delivers
 * the files found.
 */
package com.obdaria.qualitysafety.activity.mine_file;

import com.obdaria.modulebase.mvp.BaseMvpView;
import com.obdaria.qualitysafety.common.bean.MineFileBean;

import java.util.List;

public interface MineFileContract {

    interface View extends BaseMvpView {
        void onSuccess(List<MineFileBean> lstData);
    }

    interface Presenter {
        void getMineFile();
    }
}
