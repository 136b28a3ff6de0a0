/*
 * Hosts MineFragment under a title bar that has a back button. The fragment is added to the
 * fl_content container only when that container is empty, so a recreated activity does not get a
 * second copy on top of the restored one. Each resume repaints the status bar and title bar in
 * deep blue, with white title text and a white back icon.
 */
package com.obdaria.qualitysafety.activity.mine;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.mvp.BaseMvpActivity;

public class MineActivity extends BaseMvpActivity {
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {
        mBackBtn.setVisibility(View.VISIBLE);
        mTitleTv.setText("我的");

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.fl_content) != null) {
            return; // recreated: the fragment manager has restored the MineFragment
        }
        FragmentTransaction transaction = fm.beginTransaction();
        MineFragment mineFragment = new MineFragment();
        transaction.add(R.id.fl_content, mineFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs in onResume rather than initView, so the status bar colour and light icon
        // setting are applied again every time the activity comes back to the foreground;
        // statusBarDarkFont(false) keeps the status icons light on the dark background.
        ImmersionBar.with(MineActivity.this)
                .statusBarColor(R.color.blue_deep)
                .statusBarDarkFont(false)
                .init();
        if (mTitleRl != null) {
            mTitleRl.setBackgroundResource(R.color.blue_deep);
        }
        if (mBackBtn != null) {
            mBackBtn.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }
        if (mTitleTv != null) {
            mTitleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }
}
