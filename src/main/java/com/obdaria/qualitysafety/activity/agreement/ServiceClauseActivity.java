/*
 * Static terms-of-service screen that shows its layout with a back button and a title from
 * resources. The loading and error callbacks do nothing here.
 */
package com.obdaria.qualitysafety.activity.agreement;

import android.view.View;

import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.mvp.BaseMvpActivity;

public class ServiceClauseActivity extends BaseMvpActivity {

    @Override
    protected void initView() {
        mBackBtn.setVisibility(View.VISIBLE);
        mTitleTv.setText(getString(R.string.txt_service_title));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_service_clause;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
