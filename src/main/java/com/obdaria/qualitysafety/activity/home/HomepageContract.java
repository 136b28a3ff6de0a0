/*
 * Groups the home screen's contracts: the presenter loads permissions and project binding, and the
 * view refreshes after each load.
 */
package com.obdaria.qualitysafety.activity.home;

import com.obdaria.modulebase.mvp.BaseMvpView;

public interface HomepageContract {
    interface View extends BaseMvpView {

        void refreshAppPermission();

        void refreshProjectInfo();

    }

    interface Presenter {
        void reqGetPermission();

        void reqBindingInfo();
    }

    interface Model {
    }
}
