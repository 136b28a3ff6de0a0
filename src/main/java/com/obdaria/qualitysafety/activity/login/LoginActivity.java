/*
 * Lets a user sign in either with account and password or with a mobile number and an SMS code,
 * chosen by a two-tab layout whose index is kept in typePosition. Submitting checks the agreement
 * box, the network and the required fields, then hands the request to LoginPresenter; the
 * presenter answers through the LoginContract.View callbacks, which close the progress dialog and
 * either open the main screen or show an error. Requesting a code stores the returned session id
 * in sid, which a later code login sends along, and starts a sixty-second countdown on the send
 * button. isLoginFlag only chooses the progress text.
 */
package com.obdaria.qualitysafety.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.obdaria.library.SweetAlert.SweetAlertDialog;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.modulebase.utils.InputMethodUtil;
import com.obdaria.modulebase.utils.StrUtils;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.modulebase.utils.Utils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.agreement.PrivacyPolicyActivity;
import com.obdaria.qualitysafety.activity.agreement.ServiceClauseActivity;
import com.obdaria.qualitysafety.activity.forget_password.ForgetPasswordActivity;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.qualitysafety.activity.webivew.H5SimpleActivity;
import com.obdaria.qualitysafety.common.utils.Check;
import com.obdaria.qualitysafety.mvp.BaseMvpActivity;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_password)
    CheckBox cbPassword;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    /**
     * 0 is password login and 1 is code login, matching the tab positions.
     */
    private int typePosition = 0;
    /**
     * Countdown length in seconds for the send-code button.
     */
    private int time = 60;
    private CountDownTimer countDownTimer;
    /**
     * Set just before each request so showLoading can pick between the signing-in text and the
     * generic waiting text.
     */
    private boolean isLoginFlag = false;
    /**
     * Session id from the last successful code request; null until one succeeds.
     */
    private Long sid;
    private SweetAlertDialog loadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initView() {
        // The presenter is attached here, so every presenter call below assumes initView has run.
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);

        // Total is 60 * 1000 + 300 = 60300 ms with a tick each second. The first tick sees about
        // 60300 ms and shows 60; the extra 300 ms keeps later ticks from landing just below a
        // whole second, so about 59300 shows 59 rather than 58.
        countDownTimer = new CountDownTimer(time * 1000 + 300, 1000) {

            //毫秒ms
            @Override
            public void onTick(long millisUntilFinished) {
                String btnTips = String.valueOf((int) (millisUntilFinished / 1000));
                // The timer is cancelled at onDestroy; tvCode is null once the views are unbound.
                if (tvCode != null) {
                    tvCode.setText(btnTips+" 秒后重试");//显示时间
                    tvCode.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if (tvCode != null) {
                    tvCode.setText(getResources().getString(R.string.send_verification_code));//结束时显示
                    tvCode.setEnabled(true);//设置可点击
                }
            }
        };


        // The cursor is put back at the end of the text after switching between the visible and
        // the masked password input type.
        cbPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            Editable text = etPassword.getText();
            Selection.setSelection(text, text.length());
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored for onSubmitClick; only tabs 0 and 1 change which input row is visible.
                typePosition = tab.getPosition();
                switch (tab.getPosition()) {
                    case 0:
                        llPassword.setVisibility(View.VISIBLE);
                        llCode.setVisibility(View.GONE);
                        break;
                    case 1:
                        llPassword.setVisibility(View.GONE);
                        llCode.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @OnClick({R.id.tv_code, R.id.btn_login, R.id.tv_user_agreement, R.id.tv_user_privacy, R.id.tv_register_password, R.id.tv_forget_password, R.id.ll_agreement})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_code://发送验证码
                onCodeClick();
                break;
            case R.id.btn_login://登录
                onSubmitClick();
                break;
            case R.id.ll_agreement:
                // Tapping anywhere on the agreement row toggles the check box, not only tapping
                // the box itself.
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;
            case R.id.tv_user_agreement://服务协议
                readyGo(ServiceClauseActivity.class);
                break;
            case R.id.tv_user_privacy://隐私政策
                readyGo(PrivacyPolicyActivity.class);
                break;
            case R.id.tv_register_password://注册账号
                Bundle bundle = new Bundle();
                bundle.putString("h5_url", "http://203.0.113.178:88/appclient/register.html");
                bundle.putBoolean("h5_has_nav", true);
                bundle.putString("title", "注册账号");
                bundle.putBoolean("offSite", true);
                readyGo(H5SimpleActivity.class,bundle);
                break;
            case R.id.tv_forget_password://忘记密码
                readyGo(ForgetPasswordActivity.class);
                break;
        }
    }

    /**
     * Validation stops at the first failure: agreement unchecked, no network, empty account, then
     * the password or the code for the current tab. Password login goes through requestCheckPhone
     * with the password; code login goes straight to requestOauthToken with the sid stored by
     * requestVerificationCodeSucceed.
     */
    public void onSubmitClick() {
        //隐藏软键盘
        hideSoftKeyboard(this);
        if (!cbAgreement.isChecked()) {
            TUtils.s("请勾选我已阅读并同意《服务协议》和《隐私政策》");
            return;
        }
        //当前是否有网络连接
        if (Utils.checkNetIsWifi(ctx) < 0) {
            DialogUtils.warningDialogNoCancel(ctx, "请检查网络", "确定", null).show();
            return;
        }
        String account = etAccount.getText().toString();
        String password = etPassword.getText().toString();
        String code = etCode.getText().toString();
        if (StrUtils.isEmpty(account)) {
            etAccount.requestFocus();
            etAccount.setError("请输入账号");
            return;
        }
        if (typePosition == 0) {
            if (StrUtils.isEmpty(password)) {
                etPassword.requestFocus();
                etPassword.setError("请输入密码");
                return;
            }
        } else if (typePosition == 1) {
            if (StrUtils.isEmpty(code)) {
                etCode.requestFocus();
                etCode.setError("请输入验证码");
                return;
            }
        }
        isLoginFlag = true;
        if (typePosition == 0) {//密码登录
            mPresenter.requestCheckPhone(account, password, typePosition);
        } else {//验证码登录
            mPresenter.requestOauthToken(typePosition, account, password, code, sid,"000000");
        }
    }

    /**
     * Hides the keyboard only when the window's soft input mode is not already set to hidden and
     * some view holds focus, since the focused view's window token is needed for the call.
     */
    private void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Requires a non-empty account that passes Check.isMobile, then asks the presenter whether the
     * number is registered, passing a null password; the countdown starts only once the presenter
     * reports a sent code.
     */
    public void onCodeClick() {
        //隐藏软键盘
        hideSoftKeyboard(this);
        //当前是否有网络连接
        if (Utils.checkNetIsWifi(ctx) < 0) {
            DialogUtils.warningDialogNoCancel(ctx, "请检查网络", "确定", null).show();
            return;
        }
        String account = etAccount.getText().toString();
        if (StrUtils.isEmpty(account)) {
            etAccount.requestFocus();
            etAccount.setError("请输入账号");
            return;
        }
        if (!Check.isMobile(account)) {
            etAccount.requestFocus();
            etAccount.setError("请检查手机号码");
            return;
        }
        // The progress dialog for this request shows the generic waiting text.
        isLoginFlag = false;
        mPresenter.requestCheckPhone(account, null, typePosition);//判断手机号是否注册
    }


    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .statusBarColor(R.color.blue_deep) //状态栏颜色，不写默认透明色
                .statusBarDarkFont(false).init();
    }

    /**
     * Back sends the whole task to the background instead of finishing, so it does not return to
     * an earlier activity from the login screen.
     */
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public void showLoading() {
        // Dismisses any dialog still showing before the reference is replaced, so overlapping
        // requests do not leave an unreachable dialog on screen.
        hideLoading();
        loadingDialog = DialogUtils.progressDialog(ctx, isLoginFlag?"登录中，请稍候……":"请求中，请稍候……");
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from firing after the activity is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onLoginSuccess() {
        hideLoading();
        TUtils.showShort("登录成功");
        // MainActivity is started before finish, and RESULT_OK tells a caller that launched login
        // for a result that sign-in succeeded.
        readyGo(MainActivity.class);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onLoginError(String msg) {
        hideLoading();
        DialogUtils.errorDialog(ctx, msg,getString(R.string.btn_confirm)).show();
    }

    @Override
    public void requestVerificationCodeSucceed(Long sid) {
        hideLoading();
        // Kept for the code login in onSubmitClick.
        this.sid = sid;
        countDownTimer.start();//发送验证码成功后开始倒计时
        etCode.requestFocus();
        InputMethodUtil.show(etCode);
    }

}
