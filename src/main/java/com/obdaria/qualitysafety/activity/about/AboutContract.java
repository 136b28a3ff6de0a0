/*
 * Empty view and presenter contracts for the About screen.
 */
package com.obdaria.qualitysafety.activity.about;

import com.obdaria.modulebase.mvp.BaseMvpView;

public interface AboutContract {

    interface View extends BaseMvpView {

    }

    interface Presenter {

    }
}
