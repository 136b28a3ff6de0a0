/*
 * Shows the signed-in user's avatar, name, department and default organisation type from locally
 * stored OAuth info, and lets the user switch organisation type, change password, clear the cache
 * or log out. The fragment creates and attaches its own MinePresenter in initView. Every resume or
 * un-hide asks the presenter for certification status, and the presenter answers through
 * refreshCertificationStatus, which flips authFlipper between its two children. Switching org type
 * saves the new choice locally before asking the server; if the request fails, the error dialog's
 * confirm button writes the previous type back.
 */
package com.obdaria.qualitysafety.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obdaria.library.SweetAlert.SweetAlertDialog;
import com.obdaria.modulebase.bean.login.OauthInfoBean;
import com.obdaria.modulebase.bean.login.OrgTypeBean;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.about.AboutActivity;
import com.obdaria.qualitysafety.activity.changed_password.ChangedPasswordActivity;
import com.obdaria.qualitysafety.activity.login.LoginActivity;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.qualitysafety.activity.webivew.H5SimpleActivity;
import com.obdaria.qualitysafety.common.utils.GlideCircleTransform;
import com.obdaria.qualitysafety.mvp.BaseMvpFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseMvpFragment<MinePresenter>
        implements MineContract.View {
    @BindView(R.id.userIcon)
    ImageView ivUserIcon;
    @BindView(R.id.userName)
    TextView tvUserName;
    @BindView(R.id.userPhone)
    TextView tvUserPhone;
    @BindView(R.id.authFlipper)
    ViewFlipper authFlipper;
    @BindView(R.id.tv_org_name)
    TextView tvOrgName;

    /**
     * Holds the index of the selected entry in the org-type list, where -1 means nothing is
     * selected. The field keeps its value between dialog openings; showEnterpriseDialog overwrites
     * it when the stored default code matches an entry.
     */
    private int currentEpsIndex = -1;
    /**
     * The dialog is kept in a field so that hideLoading can dismiss whatever the latest
     * showLoading opened.
     */
    private SweetAlertDialog loadingDialog;

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {
        // Any dialog still open is dismissed first, so repeated calls never leave an earlier
        // dialog on screen that the field no longer points to.
        hideLoading();
        loadingDialog = DialogUtils.progressDialog(ctx, getString(R.string.prompt_selecting));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // refreshData and the click handlers use mPresenter, so they depend on initView having run
        // first.
        mPresenter = new MinePresenter();
        mPresenter.attachView(this);

        // The header fields are filled once from the stored OAuth info; if nothing is stored, the
        // views keep their layout defaults.
        final OauthInfoBean oauthInfoBean = OauthHelper.getInstance().loadOauthInfo();
        if (oauthInfoBean != null) {
            Glide.with(this).load(oauthInfoBean.getAvatar())
                    .transform(new GlideCircleTransform())
                    .error(R.drawable.ic_user_def)
                    .into(ivUserIcon);
            tvUserName.setText(oauthInfoBean.getRealName());
            // The view bound as userPhone is given the department name.
            tvUserPhone.setText(oauthInfoBean.getDetail().getDeptName());
            // Only an empty default name leaves the layout's text in place; a null name passes
            // this check and is set.
            if (!"".equals(oauthInfoBean.getDetail().getDefaultOrgTypeName())) {
                tvOrgName.setText(oauthInfoBean.getDetail().getDefaultOrgTypeName());
            }
        }
    }

    /**
     * A fragment shown again after hide() gets no onResume call, so un-hiding refreshes the status
     * as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        mPresenter.reqCertificationStatus();
    }

    @OnClick({R.id.authFlipper, R.id.tv_clear_cache, R.id.tv_change_password, R.id.tv_change_org,
            R.id.tv_feedback, R.id.tv_about, R.id.tv_enterprise, R.id.tv_logout})
    public void click(View view) {
        // The handler dispatches on the view id; any id without a case ends in default and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_enterprise:
                toH5Page("/enterprise-management/index", "企业管理");
                break;
            case R.id.authFlipper:
                // The living-certification page opens only while the stored status says the user
                // is not certified; once the user is certified, a tap does nothing.
                if (!OauthHelper.getInstance().isCertification()) {
                    toH5Page("/living-certification/index", "活体验证", H5SimpleActivity.class);
                }
                break;
            case R.id.tv_change_password: // 修改密码
                readyGo(ChangedPasswordActivity.class);
                break;
            case R.id.tv_change_org:// 切换组织类型
                showEnterpriseDialog();
                break;
            case R.id.tv_about: // 关于我们
                readyGo(AboutActivity.class);
                break;
            case R.id.tv_clear_cache:// 清理缓存
                // After the user confirms, clearing the cache runs the same logout as the logout
                // item.
                DialogUtils.warningDialog(aty, "清理缓存需重新登录，是否清理？",
                        getString(R.string.btn_cancel), getString(R.string.btn_confirm),
                        sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                            logout();
                        }).show();
                break;
            case R.id.tv_logout: // 退出登录
                DialogUtils.warningDialog(getActivity(),
                        getString(R.string.prompt_logout),
                        getString(R.string.btn_cancel),
                        getString(R.string.btn_confirm),
                        sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                            logout();
                        }).show();
                break;
            default:
                break;
        }
    }

    private void showEnterpriseDialog() {
        final OauthInfoBean oauthInfoBean = OauthHelper.getInstance().loadOauthInfo();
        // The method returns silently when the stored detail lacks an org-type list or a default
        // code, because both are needed to build the list and pre-select an entry.
        if (oauthInfoBean.getDetail() == null || oauthInfoBean.getDetail().getOrgTypeList() == null
                || oauthInfoBean.getDetail().getDefaultOrgTypeCode() == null) {
            return;
        }
        final List<OrgTypeBean> typeBeans = oauthInfoBean.getDetail().getOrgTypeList();
        final String orgTypeCode = oauthInfoBean.getDetail().getDefaultOrgTypeCode();

        final List<String> epsType = new ArrayList<>();
        // The loop builds the display names in list order and records the position whose id equals
        // the stored default code. For example, the list [A (id 1), B (id 2)] with default code 2
        // gives the names [A, B] and sets currentEpsIndex to 1.
        for (int i = 0; i < typeBeans.size(); i++) {
            OrgTypeBean bean = typeBeans.get(i);
            if (!TextUtils.isEmpty(orgTypeCode) && orgTypeCode.equals(bean.getId())) {
                currentEpsIndex = i;
            }
            epsType.add(bean.getName());
        }
        new QMUIDialog.CheckableDialogBuilder(getContext())
                .setTitle("选择组织类型")
                .setCheckedIndex(currentEpsIndex)
                .addItems(epsType.toArray(new String[0]), (di, which) -> currentEpsIndex = which)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    // Confirm needs a recorded selection and a non-empty list; otherwise a toast
                    // asks the user to choose a type.
                    if (currentEpsIndex > -1 && typeBeans.size() > 0) {
                        dialog.dismiss();
                        final OrgTypeBean orgTypeBean = typeBeans.get(currentEpsIndex);
                        tvOrgName.setText(orgTypeBean.getName());
                        // The previous code and name are captured before the stored info is
                        // overwritten. This old type is what the presenter receives, so a failed
                        // switch can restore it.
                        final OrgTypeBean oldTypeBean = new OrgTypeBean();
                        oldTypeBean.setId(oauthInfoBean.getDetail().getDefaultOrgTypeCode());
                        oldTypeBean.setName(oauthInfoBean.getDetail().getDefaultOrgTypeName());
                        oauthInfoBean.getDetail().setDefaultOrgTypeCode(orgTypeBean.getId());
                        oauthInfoBean.getDetail().setDefaultOrgTypeName(orgTypeBean.getName());
                        // The new type is saved locally before the server replies, so both the
                        // label and storage already show it while the request runs.
                        OauthHelper.getInstance().saveOauthInfo(oauthInfoBean);
                        showLoading();
                        mPresenter.reqUpdateOrgType(oldTypeBean);
                    } else {
                        TUtils.showShort("请选择组织类型");
                    }
                }).show();
    }


    private void logout() {
        OauthHelper.getInstance().logout();
        // The host activity is finished before the login screen opens, so it is no longer on the
        // back stack.
        getActivity().finish();
        readyGo(LoginActivity.class);
        TUtils.showShort("退出成功");
    }

    @Override
    public void refreshCertificationStatus() {
        // Child 1 is shown when the stored status says the user is certified, and child 0
        // otherwise; the presenter stores that status before calling this.
        authFlipper.setDisplayedChild(OauthHelper.getInstance().isCertification() ? 1 : 0);
    }

    @Override
    public void reqUpdateOrgTypeSuccess() {
        hideLoading();
        if (getActivity() instanceof MainActivity) { // MineActivity hosts this fragment too
            ((MainActivity) getActivity()).changeOrgType();
        }
    }

    @Override
    public void reqUpdateOrgTypeFail(final OrgTypeBean orgTypeBean, String msg) {
        hideLoading();
        DialogUtils.errorDialog(ctx, getString(R.string.prompt), msg, getString(R.string.btn_confirm),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) throws ParseException {
                        final OauthInfoBean oauthInfoBean = OauthHelper.getInstance().loadOauthInfo();
                        tvOrgName.setText(orgTypeBean.getName());
                        final OrgTypeBean oldTypeBean = new OrgTypeBean();
                        oldTypeBean.setId(oauthInfoBean.getDetail().getDefaultOrgTypeCode());
                        oldTypeBean.setName(oauthInfoBean.getDetail().getDefaultOrgTypeName());
                        oauthInfoBean.getDetail().setDefaultOrgTypeCode(orgTypeBean.getId());
                        oauthInfoBean.getDetail().setDefaultOrgTypeName(orgTypeBean.getName());
                        OauthHelper.getInstance().saveOauthInfo(oauthInfoBean);
                        sDialog.dismiss();
                    }
                }).show();
    }
}
