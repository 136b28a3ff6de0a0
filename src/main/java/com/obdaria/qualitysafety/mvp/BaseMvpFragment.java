/*
 * Base for MVP screens built as fragments. onCreateView inflates the layout from getLayoutId, and
 * onViewCreated binds the ButterKnife fields and then calls initView. onDestroyView undoes both:
 * it detaches the presenter and unbinds the views. Subclasses supply the presenter and the layout.
 * The helpers start activities, open H5 pages, check permissions and show failures, and
 * bindAutoDispose ties Rx subscriptions to this fragment's lifecycle. ctx and aty are set in
 * onAttach, so the helpers only work once the fragment is attached.
 */
package com.obdaria.qualitysafety.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdaria.modulebase.mvp.BaseMvpView;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.webivew.H5FullScreenActivity;
import com.obdaria.qualitysafety.common.utils.PermissionUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * MVP 的 Fragment 基类：加载布局、绑定 ButterKnife 后调 initView，提供跳转、打开 H5 页、权限检查、
 * 失败提示和请求的生命周期绑定
 */
public abstract class BaseMvpFragment<P extends BaseMvpPresenter> extends Fragment implements BaseMvpView {

    /**
     * Assigned by subclasses; it may stay null, which onDestroyView allows for.
     */
    protected P mPresenter;
    protected Context ctx;
    protected FragmentActivity aty;

    /**
     * Kept from onViewCreated to onDestroyView so the bound views can be released when the view is
     * destroyed while the fragment itself lives on.
     */
    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ctx = context;
        // requireActivity throws if there is no host, so aty is non-null once onAttach has
        // returned.
        aty = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which reads the bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        // Detaching first makes presenter callbacks that arrive later see isViewAttached() as
        // false instead of touching views that are gone.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(aty, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 结果回到本 Fragment 的 onActivityResult
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(aty, clazz), requestCode);
    }

    /**
     * 打开全屏 H5 页，router 是前端路由，title 是先显示的标题
     */
    protected void toH5Page(String router, String title) {
        toH5Page(router, title, H5FullScreenActivity.class);
    }

    protected void toH5Page(String router, String title, Class<?> clazz) {
        Bundle bundle = new Bundle();
        // The router and title travel as the extras "h5_url" and "title", so any target class
        // passed in must read those keys.
        bundle.putString("h5_url", router);
        bundle.putString("title", title);
        readyGo(clazz, bundle);
    }

    /**
     * 已有权限返回 true；否则经 PermissionUtil 说明并申请（结果回到宿主 Activity）
     */
    protected boolean doCheckPermission(String[] perms) {
        if (EasyPermissions.hasPermissions(ctx, perms)) {
            return true;
        }
        // The tip is shown with an empty second argument, and the caller gets false so it stops
        // and waits for the permission result.
        PermissionUtil.getInstance().showPermissionTip(aty, "", perms);
        return false;
    }

    @Override
    public void onFailure(String message) {
        // Any loading indicator is hidden first so the error dialog is not left behind a spinner.
        hideLoading();
        DialogUtils.errorDialog(ctx, message, getString(R.string.btn_confirm)).show();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // The scope follows the fragment's own lifecycle, not its view's: a stream subscribed
        // after onCreate is disposed at onDestroy, after onStart at onStop, and after onResume at
        // onPause.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }
}
