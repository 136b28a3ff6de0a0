/*
 * Declares the MVP roles of the profile screen. The presenter asks for certification status and
 * org-type switches, the view redraws the status and receives the switch outcome, and the model is
 * empty.
 */
package com.obdaria.qualitysafety.activity.mine;

import com.obdaria.modulebase.bean.login.OrgTypeBean;
import com.obdaria.modulebase.mvp.BaseMvpView;

public interface MineContract {
    interface Presenter {
        void reqCertificationStatus();

        void reqUpdateOrgType(OrgTypeBean typeBean);
    }

    interface View extends BaseMvpView {

        void refreshCertificationStatus();

        void reqUpdateOrgTypeSuccess();
        void reqUpdateOrgTypeFail(OrgTypeBean typeBean, String msg);
    }

    interface Model {

    }
}
