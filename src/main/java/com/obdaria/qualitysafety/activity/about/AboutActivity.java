/*
 * Shows the app's version and a contact phone number, and routes taps on four views to the service
 * terms screen, the privacy policy screen, the phone dialer or a version check. A version check
 * opens a progress dialog and starts a VersionPresenter that reports to checkListener. If the
 * server's version name differs from the local one, VersionUpUtils takes over with the same
 * listener, and downloadCompleted keeps an InstallUtils to install the file. onActivityResult
 * calls that install again when the CODE_VERSION request returns. A matching version, a null
 * result or a failed request all end in the "newest version" prompt.
 */
package com.obdaria.qualitysafety.activity.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdaria.library.SweetAlert.SweetAlertDialog;
import com.obdaria.modulebase.common.Constants;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.modulebase.utils.SPUtils;
import com.obdaria.modulebase.utils.Utils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.agreement.PrivacyPolicyActivity;
import com.obdaria.qualitysafety.activity.agreement.ServiceClauseActivity;
import com.obdaria.qualitysafety.activity.main.VersionCheckListener;
import com.obdaria.qualitysafety.activity.main.VersionPresenter;
import com.obdaria.qualitysafety.application.MyApplication;
import com.obdaria.qualitysafety.common.bean.VersionBean;
import com.obdaria.qualitysafety.common.utils.InstallUtils;
import com.obdaria.qualitysafety.common.utils.PermissionUtil;
import com.obdaria.qualitysafety.common.utils.VersionUpUtils;
import com.obdaria.qualitysafety.mvp.BaseMvpActivity;

public class AboutActivity extends BaseMvpActivity<AboutPresenter> implements AboutContract.View {

    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    private InstallUtils mInstallUtil;
    private SweetAlertDialog mCheckDialog;

    /**
     * One listener instance serves both the check and the update flow, because it is passed on to
     * VersionUpUtils, so the download result comes back here.
     */
    private final VersionCheckListener checkListener = new VersionCheckListener() {
        @Override
        public void onVersionCheckSuccess(VersionBean result) {
            // The progress dialog is closed before any result dialog appears, so the two never
            // overlap.
            if (null != mCheckDialog)
                mCheckDialog.dismiss();
            if (null != result) {
                // This is an exact string comparison, not an ordering. With local "1.2.0" and
                // server "1.1.9" the names differ, so the update path is still taken.
                if (!Utils.getLocalVersionName(MyApplication.getContext()).equals(result.getVersion())) {
                    VersionUpUtils.getInstance().needUpdateVersion(getActivity(), result, checkListener);
                } else {
                    // The "version_fource" flag is reset to false only on the up-to-date paths.
                    // The failure path leaves it unchanged.
                    SPUtils.getInstance().put("version_fource", false);
                    DialogUtils.titleDialog(getActivity(), getString(R.string.prompt_newest_version)).show();
                }

            } else {
                //版本请求服务器数据有未知异常
                SPUtils.getInstance().put("version_fource", false);
                DialogUtils.titleDialog(getActivity(), getString(R.string.prompt_newest_version)).show();
            }
        }

        @Override
        public void onVersionCheckFailure() {
            //版本请求接口失败
            if (null != mCheckDialog)
                mCheckDialog.dismiss();
            // A failed request shows the same "newest version" prompt as a successful check that
            // finds no update.
            DialogUtils.titleDialog(getActivity(), getString(R.string.prompt_newest_version)).show();
        }

        @Override
        public void downloadCompleted(String downloadPath) {
            // This is kept in a field rather than a local so that onActivityResult can call
            // install again later.
            mInstallUtil = new InstallUtils(getActivity(), downloadPath);
            mInstallUtil.install();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        // The presenter is created and attached here, before any other code in the activity can
        // reach mPresenter.
        mPresenter = new AboutPresenter();
        mPresenter.attachView(this);

        mTitleTv.setText("关于");
        mBackBtn.setVisibility(View.VISIBLE);
        // For example, a local version name of "2.3.1" is shown as "v2.3.1".
        mTvVersion.setText(String.format("v%s", Utils.getLocalVersionName(this)));
    }

    @OnClick({R.id.tv_version, R.id.tv_phone, R.id.service_clause, R.id.privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.service_clause:
                readyGo(ServiceClauseActivity.class);
                break;
            case R.id.privacy_policy:
                readyGo(PrivacyPolicyActivity.class);
                break;
            case R.id.tv_version:
                // The check runs only when doCheckPermission returns true for the storage
                // permission from PermissionUtil. Otherwise this tap starts nothing here.
                if (doCheckPermission(PermissionUtil.getInstance().getSdcardPermission()))
                    versionCheckClick();
                break;
            case R.id.tv_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The number is read from the displayed text and trimmed. ACTION_DIAL only opens
                // the dialer with the number filled in and places no call.
                intent.setData(Uri.parse("tel:" + mTvPhone.getText().toString().trim()));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install is retried only for the CODE_VERSION request and only if a download has
        // completed in this activity instance.
        if (requestCode == Constants.RequestCode.CODE_VERSION && mInstallUtil != null) {
            mInstallUtil.install();
        }
    }

    private void versionCheckClick() {
        // The dialog is created on the first check and reused by every later one.
        if (null == mCheckDialog)
            mCheckDialog = DialogUtils.progressDialog(getActivity(), getString(R.string.prompt_version_check));
        mCheckDialog.show();

        // Each tap builds a new VersionPresenter, so repeated taps start separate requests that
        // share checkListener.
        new VersionPresenter(checkListener).checkVersion();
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
