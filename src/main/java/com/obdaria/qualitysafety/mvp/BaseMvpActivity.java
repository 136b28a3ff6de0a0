/*
 * Base for every screen: unless isFullScreen, the subclass layout goes under a shared title bar,
 * and the title views are then looked up by id in either case. onCreate wires the back and
 * function buttons, styles the status bar, binds ButterKnife and calls initView last, so
 * subclasses see bound views. onPostCreate hides a title bar that has no title and no visible back
 * button. The activity is registered with MyApplication for its lifetime. EasyPermissions handles
 * the permission checks, and a denial goes to PermissionUtil with the flag of the latest request.
 */
package com.obdaria.qualitysafety.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.obdaria.modulebase.mvp.BaseMvpView;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.application.MyApplication;
import com.obdaria.qualitysafety.common.utils.PermissionUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * MVP 的 Activity 基类：子类布局放在基类的标题栏下面（全屏页不加标题栏，用自己布局里同 id 的控件），
 * 绑定 ButterKnife，提供跳转、权限检查、失败提示和请求的生命周期绑定
 */
public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends AppCompatActivity
        implements BaseMvpView, EasyPermissions.PermissionCallbacks {

    protected P mPresenter;
    /**
     * ctx and aty both point at this activity and are set first thing in onCreate.
     */
    protected Context ctx;
    protected AppCompatActivity aty;

    // 标题栏：容器、返回键、标题、右侧功能键（布局里没有时为 null）
    protected RelativeLayout mTitleRl;
    protected ImageView mBackBtn;
    protected TextView mTitleTv;
    protected ImageView mFunctionBtn;

    /**
     * 标题栏返回键：true 时直接关闭页面，false 时交给 onBackBtnClick
     */
    protected boolean mControlBackBtn = true;
    /**
     * 全屏页：不加基类标题栏，须在 super.onCreate 之前设置
     */
    protected boolean isFullScreen = false;
    /**
     * 子类自己设置状态栏时为 true，否则基类设成白底深色字
     */
    protected boolean mChildControlBar = false;

    private Unbinder mUnbinder;
    /**
     * 最近一次权限申请的标记（"exit" 表示拒绝后退出应用），拒绝时交给 PermissionUtil
     */
    private String mPermissionFlag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        aty = this;
        // Each activity is kept in MyApplication until onDestroy removes it.
        if (MyApplication.getIns() != null) {
            MyApplication.getIns().addActivity(this);
        }
        // Read here, so full-screen subclasses must set it before calling super.onCreate.
        if (isFullScreen) {
            setContentView(getLayoutId());
        } else {
            setContentView(R.layout.base_activity_title);
            ViewGroup content = findViewById(R.id.base_content);
            // attachToRoot true places the subclass layout directly inside base_content under the
            // title bar.
            getLayoutInflater().inflate(getLayoutId(), content, true);
        }
        // Looked up in the whole window, so a full-screen layout with these ids gets the same
        // wiring; any id it lacks leaves its field null.
        mTitleRl = findViewById(R.id.title_bar);
        mBackBtn = findViewById(R.id.titleBackBtn);
        mTitleTv = findViewById(R.id.titleContent);
        mFunctionBtn = findViewById(R.id.titleFunctionBtn);
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(v -> {
                // Read at click time, so a subclass may change it at any point.
                if (mControlBackBtn) {
                    finish();
                } else {
                    onBackBtnClick();
                }
            });
        }
        if (mFunctionBtn != null) {
            mFunctionBtn.setOnClickListener(v -> functionClick());
        }
        if (!mChildControlBar) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
        // Binds before initView so that @BindView fields are ready; the Unbinder is kept for
        // onDestroy.
        mUnbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 没设标题也没显示返回键的页面（如主页、登录页）不留空白标题栏
        if (!isFullScreen && mBackBtn.getVisibility() != View.VISIBLE
                && TextUtils.isEmpty(mTitleTv.getText())) {
            mTitleRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // The presenter is detached and the views are unbound before the activity is removed
            // and super.onDestroy runs.
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (MyApplication.getIns() != null) {
            MyApplication.getIns().removeActivity(this);
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * mControlBackBtn 为 false 时标题栏返回键走这里
     */
    protected void onBackBtnClick() {
        finish();
    }

    /**
     * 标题栏右侧功能键，子类显示它时改写
     */
    public void functionClick() {
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 已有权限返回 true；否则经 PermissionUtil 说明并申请，结果回到 onPermissionsGranted/Denied
     */
    protected boolean doCheckPermission(String[] perms) {
        return doCheckPermission("", perms);
    }

    protected boolean doCheckPermission(String flag, String[] perms) {
        // True only when every permission in perms is already granted.
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        }
        // Kept for the denial callback, which arrives later; each new request overwrites it.
        mPermissionFlag = flag;
        PermissionUtil.getInstance().showPermissionTip(this, flag, perms);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        PermissionUtil.getInstance().showPermission(this, perms, mPermissionFlag);
    }

    @Override
    public void onFailure(String message) {
        // Loading is stopped before the error dialog is shown.
        hideLoading();
        DialogUtils.errorDialog(this, message, getString(R.string.btn_confirm)).show();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // AutoDispose disposes a stream at the lifecycle event matching its start, so a request
        // started in onCreate ends at onDestroy.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
