/*
 * Builds the native home screen from three parts: a header with the user's avatar and name, a grid
 * of up to six approval shortcuts, and a tabbed pager with one menu page per permission group.
 * Each time the fragment resumes or is shown again while logged in, it reloads the header. It then
 * asks HomepagePresenter for permissions and MinePresenter for certification status. The presenter
 * calls back refreshAppPermission, which rebuilds the grid and the tabs. It calls
 * refreshProjectInfo once binding data arrives. A grid tap must pass the certification,
 * project-binding, disabled and camera checks before it opens the scanner or the class named by
 * the menu item. menuDataList and fragments are parallel lists indexed by tab position.
 */
package com.obdaria.qualitysafety.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.obdaria.library.SweetAlert.SweetAlertDialog;
import com.obdaria.modulebase.bean.homepage.MenuBean;
import com.obdaria.modulebase.bean.login.BindingBean;
import com.obdaria.modulebase.bean.login.OauthInfoBean;
import com.obdaria.modulebase.bean.permission.PermissionBean;
import com.obdaria.modulebase.common.Constants;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.modulebase.widget.CustomAutoHeightViewPager;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.mine.MineActivity;
import com.obdaria.qualitysafety.activity.mine.MinePresenter;
import com.obdaria.qualitysafety.activity.scan_qrcode.ScanQRCodeActivity;
import com.obdaria.qualitysafety.common.adapter.CommonAppAdapter;
import com.obdaria.qualitysafety.common.utils.GlideCircleTransform;
import com.obdaria.qualitysafety.common.utils.MenuUtil;
import com.obdaria.qualitysafety.common.utils.PermissionUtil;
import com.obdaria.qualitysafety.mvp.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

public class HomepageFragment extends BaseMvpFragment<HomepagePresenter> implements HomepageContract.View {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv_approve)
    RecyclerView rvApprove;
    @BindView(R.id.tv_approve_more)
    TextView tvApproveMore;
    @BindView(R.id.title_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    CustomAutoHeightViewPager viewPager;
    private List<MenuBean> approveList;
    /**
     * Caps the grid at six entries, which is two rows of the three-column grid.
     */
    private final int APPROVE_NUM = 6;
    private CommonAppAdapter approveAdapter;
    private MinePresenter minePresenter;
    private SweetAlertDialog loadingDialog;
    /**
     * Index i here must match fragments.get(i): getPageTitle and refreshProjectInfo both rely on
     * the two lists lining up.
     */
    List<PermissionBean> menuDataList = new ArrayList<>();
    private FragmentStatePagerAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    public static HomepageFragment newInstance() {
        HomepageFragment fragment = new HomepageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show transactions do not call onResume, so the data is also refreshed whenever the
        // fragment becomes visible again.
        if (hidden == false) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        // When nobody is logged in, nothing is requested, and the grid and tabs keep their
        // previous contents.
        if (OauthHelper.getInstance().hasLogin()) {
            OauthInfoBean oauthInfoBean = OauthHelper.getInstance().loadOauthInfo();
            if (oauthInfoBean != null) {
                Glide.with(this).load(oauthInfoBean.getAvatar()).transform(new GlideCircleTransform()).error(R.drawable.img_default_icon).into(ivHead);
                tvName.setText(oauthInfoBean.getRealName());
            }
            mPresenter.reqGetPermission();
            minePresenter.reqCertificationStatus();//获取认证状态（判断用户是否已实名认证）
        }
    }

    @Override
    protected void initView(View view) {
        // refreshData uses both presenters, so they must be created here before the first onResume
        // triggers it.
        mPresenter = new HomepagePresenter();
        mPresenter.attachView(this);
        minePresenter = new MinePresenter();
        initApproveMenu();
        initViewPager();
    }

    private void initApproveMenu() {
        approveList = new ArrayList<>();
        rvApprove.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        // The adapter holds this same approveList instance. refreshAppPermission clears and
        // refills it in place and then notifies the adapter, so approveList must not be
        // reassigned.
        approveAdapter = new CommonAppAdapter(R.layout.home_item_function_gridview, approveList, false);
        approveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                onNewItemClick(approveList, position);
            }
        });
        rvApprove.setAdapter(approveAdapter);
        rvApprove.setNestedScrollingEnabled(false);
    }

    private void initViewPager() {
        // The adapter reads fragments and menuDataList live. Because getItemPosition returns
        // POSITION_NONE, every notifyDataSetChanged discards the existing pages, so a rebuilt
        // fragments list fully replaces the old one.
        mAdapter = new FragmentStatePagerAdapter(aty.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return menuDataList.get(position).getName();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        };
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // These calls build tabs from the adapter. refreshAppPermission later removes all tabs and
        // adds its own custom-view tabs.
        tabLayout.setTabsFromPagerAdapter(mAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tabs with a custom view, such as those added in refreshAppPermission, are
                // restyled. The selected tab becomes 20sp and darker; an unselected tab returns to
                // 14sp and the lighter gray.
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tv_item = tabView.findViewById(R.id.tv_content);
                    tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    tv_item.setTextColor(getResources().getColor(R.color.gray_333));
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tv_item = tabView.findViewById(R.id.tv_content);
                    tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_item.setTextColor(getResources().getColor(R.color.gray_666));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @OnClick({R.id.iv_head, R.id.tv_name, R.id.tv_approve_more})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
            case R.id.tv_name:
                // Both the avatar and the name open the profile screen.
                readyGo(MineActivity.class);
                break;
            case R.id.tv_approve_more:
                toH5Page("/audit-center/index", "审批中心");
                break;
        }
    }


    /**
     * home九宫格跳转新写法，适配不同item类型
     */
    private void onNewItemClick(List<MenuBean> datas, int position) {
        // Only ClassNotFoundException is caught. It comes from Class.forName when className names
        // no class, and then the tap only prints the stack trace.
        try {
            MenuBean item = datas.get(position);
            // The certification check runs first, and the project check sits in the else branch.
            // An item that needs both shows only the certification dialog to an uncertified user.
            if (item.isCheckCertification() && !OauthHelper.getInstance().isCertification()) {//检测认证
                DialogUtils.warningDialog(getActivity(), "请先实名认证",
                        getString(R.string.btn_cancel),
                        getString(R.string.btn_confirm),
                        dialog -> {
                            toH5Page("/living-certification/index", "活体验证");
                            dialog.dismiss();
                        }).show();
                return;
            } else if (item.isCheckProject()) {//检测工程
                BindingBean bindingBean = OauthHelper.getInstance().loadBindingInfo();
                // The project counts as unbound when the binding, its project, or the project name
                // is null.
                if (bindingBean == null || bindingBean.getProject() == null || bindingBean.getProject().getProjectName() == null) {
                    // The binding dialog is offered only when the tapped list itself contains a
                    // project_binding menu. Otherwise a short toast is shown.
                    if (MenuUtil.hasMenuByCode(datas, "project_binding")) {
                        DialogUtils.warningDialog(getActivity(), "请先绑定工程",
                                getString(R.string.btn_cancel),
                                getString(R.string.btn_confirm),
                                dialog -> {
                                    toH5Page("/engineering-binding/index", "工程绑定");
                                    dialog.dismiss();
                                }).show();
                    } else {
                        TUtils.showShort("请先绑定工程");
                    }
                    return;
                }
            }
            //无权限菜单判断
            if (item.isDisable()) {
                TUtils.showShort("暂无访问权限！");
                return;
            }
            //原生九宫格功能item
            if ("sample_scan".equals(item.getPermissionCode())) {
                // The scan stops here whenever doCheckPermission returns false for the camera
                // permission.
                if (!doCheckPermission(PermissionUtil.getInstance().getCameraPermission())) {
                    return;
                }
                if ("sample_scan".equals(item.getPermissionCode())) {
                    //样品管理模块----扫码功能
                    readyGoForResult(ScanQRCodeActivity.class, Constants.RequestCode.CODE_SCAN);
                    return;
                }
            }
            // Every other item opens the activity named by className, with the item passed as
            // "menu_bean". An empty or null className does nothing.
            Bundle bundle = new Bundle();
            bundle.putParcelable("menu_bean", item);
            String className = item.getClassName();
            if (TextUtils.isEmpty(className)) {
                return;
            }
            readyGo(Class.forName(className), bundle);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshAppPermission() {
        // Example: with 8 approve menus, "more" is shown and the first 6 are kept. With 4, "more"
        // is hidden, disabled menus are appended, and at most 6 are kept. With exactly 6, "more"
        // is hidden and nothing is appended.
        approveList.clear();
        List<MenuBean> approveMenus = MenuUtil.getApproveMenus();
        tvApproveMore.setVisibility(approveMenus.size() > APPROVE_NUM ? View.VISIBLE : View.GONE);
        if (approveMenus.size() < APPROVE_NUM) {
            approveMenus.addAll(MenuUtil.getDisableApproveMenus(approveMenus));//添加禁用菜单
        }
        approveList.addAll(approveMenus.subList(0, approveMenus.size() <= APPROVE_NUM ? approveMenus.size() : APPROVE_NUM));
        approveAdapter.notifyDataSetChanged();
        // The current page is remembered and the pager is moved to page 0 before the lists are
        // cleared. The remembered page is restored after the rebuild.
        int position = viewPager.getCurrentItem();
        viewPager.setCurrentItem(0);
        menuDataList.clear();
        menuDataList.addAll(MenuUtil.getAllMenus());
        // Tabs are rebuilt by hand with the item_tablayout_textview custom view, because the
        // selection listener only restyles tabs that have that view.
        fragments.clear();
        tabLayout.removeAllTabs();
        for (PermissionBean permissionBean : menuDataList) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.item_tablayout_textview);
            TextView textView = tab.getCustomView().findViewById(R.id.tv_content);
            textView.setText(permissionBean.getName());
            textView.setTextColor(getResources().getColor(R.color.gray_666));
            tabLayout.addTab(tab);
            MenuFragment fragment = MenuFragment.newInstance();
            fragment.setDataList(permissionBean.getMenus());
            fragments.add(fragment);
            if ("quality_inspection".equals(permissionBean.getCode())) {
                // Binding info is requested once for each group whose code is quality_inspection.
                // Its reply arrives through refreshProjectInfo.
                mPresenter.reqBindingInfo();//获取绑定数据
            }
        }
        mAdapter.notifyDataSetChanged();
        // This keeps every page alive, so the cast in refreshProjectInfo finds a live fragment.
        // With one page the value is 0, and ViewPager raises any limit below 1 to 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setCurrentItem(position);
        // If the old position is past the new tab count, the pager's current item is selected
        // instead. Example: on tab 4 with 3 new tabs, setCurrentItem clamps the pager to 2, and
        // tab 2 is selected.
        tabLayout.selectTab(tabLayout.getTabAt(position >= tabLayout.getTabCount() ? viewPager.getCurrentItem() : position));
    }


    @Override
    public void refreshProjectInfo() {
        //通知重新绑定
        for (int i = 0; i < menuDataList.size(); i++) {
            if ("quality_inspection".equals(menuDataList.get(i).getCode())) {
                ((MenuFragment) fragments.get(i)).setProjectName();
                break;
            }
        }
    }

    @Override
    public void showLoading() {
        // Any earlier dialog is dismissed first, so a repeated showLoading does not leave an
        // unreferenced dialog on screen.
        hideLoading();
        loadingDialog = DialogUtils.progressDialog(ctx, getString(R.string.prompt_selecting));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors only close the dialog here. The presenter has already refreshed the view from
        // stored data before calling this.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
