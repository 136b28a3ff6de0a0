/*
 * Presenter for the About screen, adding nothing to BaseMvpPresenter.
 */
package com.obdaria.qualitysafety.activity.about;

import com.obdaria.qualitysafety.mvp.BaseMvpPresenter;

public class AboutPresenter extends BaseMvpPresenter<AboutContract.View> implements AboutContract.Presenter{



}
