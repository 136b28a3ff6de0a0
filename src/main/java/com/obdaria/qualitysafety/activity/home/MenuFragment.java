/*
 * Shows a two-column grid of menu entries and turns a tap on an entry into navigation. The host
 * supplies the entries through setDataList before the view is built, because initView hands that
 * same list to the adapter; setProjectName later rewrites one entry's description and refreshes
 * the grid. A tap passes through a fixed chain of gates (real-name certification, project binding,
 * the disabled flag, camera permission) before it either opens the QR scanner or starts the
 * activity whose class name the entry carries. A scan result comes back through onActivityResult
 * and is opened as an H5 page.
 */
package com.obdaria.qualitysafety.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obdaria.modulebase.bean.homepage.MenuBean;
import com.obdaria.modulebase.bean.login.BindingBean;
import com.obdaria.modulebase.common.Constants;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.scan_qrcode.ScanQRCodeActivity;
import com.obdaria.qualitysafety.common.adapter.HomeQualityCommonAppAdapter;
import com.obdaria.qualitysafety.common.utils.MenuUtil;
import com.obdaria.qualitysafety.common.utils.PermissionUtil;
import com.obdaria.qualitysafety.mvp.BaseMvpFragment;

import java.util.List;

public class MenuFragment extends BaseMvpFragment {
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    private List<MenuBean> dataList;
    private HomeQualityCommonAppAdapter adapter;

    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the list by reference; call it before initView, which builds the adapter on this
     * exact list, so later edits to its items show once the adapter is notified.
     */
    public void setDataList(List<MenuBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Copies the bound project's name into the description of the first entry whose permission
     * code is project_binding and redraws the grid; nothing changes when no binding, project or
     * name is stored. It reads adapter and dataList, so setDataList and initView must have run
     * first.
     */
    public void setProjectName() {
        BindingBean bindingBean = OauthHelper.getInstance().loadBindingInfo();
        if (bindingBean != null && bindingBean.getProject() != null && bindingBean.getProject().getProjectName() != null) {
            for (MenuBean bean : dataList) {
                if ("project_binding".equals(bean.getPermissionCode())) {
                    bean.setDescription(bindingBean.getProject().getProjectName());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_quality_supervision;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected void initView(View mView) {
        // The adapter and the click handler share dataList, so a position reported by the grid
        // indexes the same entry that onNewItemClick looks up.
        adapter = new HomeQualityCommonAppAdapter(R.layout.home_item_function_viewpager, dataList);
        //设置条目点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onNewItemClick(dataList, position);
            }
        });
        // Two columns filled row by row: five entries take three rows, the last holding one item.
        rvMenu.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
        // With nested scrolling off, the grid does not take part in nested scroll dispatch with an
        // enclosing scrolling parent.
        rvMenu.setNestedScrollingEnabled(false);
        rvMenu.setAdapter(adapter);
        // Shown by the adapter while the list has no items.
        adapter.setEmptyView(R.layout.base_layout_empty_view);

    }


    /**
     * Checks run in a fixed order and the first that fails ends the tap: certification, then
     * project binding, then the disabled flag, then camera permission for the scan entry. For
     * example, a disabled entry that also needs certification shows the certification dialog, not
     * the no-access toast. An entry passing every check opens the scanner if its code is
     * sample_scan, otherwise the activity named by its class name, with the entry itself in the
     * bundle under menu_bean.
     */
    private void onNewItemClick(List<MenuBean> dataList, int position) {
        try {
            MenuBean bean = dataList.get(position);
            if (bean.isCheckCertification() && !OauthHelper.getInstance().isCertification()) {//未实名认证，跳转实名认证
                DialogUtils.warningDialog(getActivity(), "请先实名认证", getString(R.string.btn_cancel), getString(R.string.btn_confirm), dialog -> {
                            toH5Page("/living-certification/index", "活体验证");
                            dialog.dismiss();
                        }
                ).show();
                return;
            }
            if (bean.isCheckProject()) {//检查是否需要绑定工程若需要判断是否已绑定
                BindingBean bindingBean = OauthHelper.getInstance().loadBindingInfo();
                if (bindingBean == null || bindingBean.getProject() == null || bindingBean.getProject().getProjectName() == null) {
                    // When the menu holds a project_binding entry the dialog offers to open the
                    // binding page; otherwise only a toast is shown.
                    if (MenuUtil.hasMenuByCode(dataList, "project_binding")) {
                        DialogUtils.warningDialog(getActivity(), "请先绑定工程", getString(R.string.btn_cancel), getString(R.string.btn_confirm), dialog -> {
                            toH5Page("/engineering-binding/index", "工程绑定");
                            dialog.dismiss();
                        }).show();
                    } else {
                        TUtils.showShort("请先绑定工程");
                    }
                    return;
                }
            }
            if (bean.isDisable()) {
                TUtils.showShort("暂无访问权限！");
                return;
            }
            // If doCheckPermission returns false for the camera permission, the tap ends here and
            // the scanner is not opened.
            if ("sample_scan".equals(bean.getPermissionCode()) && !doCheckPermission(PermissionUtil.getInstance().getCameraPermission())) {
                return;
            }
            if ("sample_scan".equals(bean.getPermissionCode())) {
                // Started for a result so the scanned code returns through onActivityResult with
                // CODE_SCAN.
                readyGoForResult(ScanQRCodeActivity.class, Constants.RequestCode.CODE_SCAN);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("menu_bean", bean);
            String className = bean.getClassName();
            // An entry with no class name does nothing on tap.
            if (TextUtils.isEmpty(className)) return;
            // Class.forName needs a fully qualified name; an unknown one lands in the catch below,
            // which only prints a stack trace.
            readyGo(Class.forName(className), bundle);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan from this fragment's own request is handled; cancelled scans and
        // other request codes fall through.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.CODE_SCAN) {
            if (data == null) return;
            String code = data.getStringExtra("code");
            // The code is URL-encoded before going into the query, so a code of "a b" becomes
            // qrcode=a%20b; the page title is left empty.
            toH5Page("/tablist/index?qrcode="+Uri.encode(code),"");
        }
    }

}
