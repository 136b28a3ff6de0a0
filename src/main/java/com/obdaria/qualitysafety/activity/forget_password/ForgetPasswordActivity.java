/*
 * Drives a forgot-password screen: the user types a phone number, asks for an SMS code, enters it,
 * and moves on to the reset screen once the code is confirmed. When the typed number is exactly 11
 * characters and valid, the presenter checks that it exists, and on success the code button is
 * enabled. The code button runs a second phone check that leads into the code request, and the
 * returned sid is kept in a field. The next button sends that sid with the phone and code for
 * checking. One progress dialog field is shared by all requests and is replaced or cleared by
 * showLoading and hideLoading.
 */
package com.obdaria.qualitysafety.activity.forget_password;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdaria.library.SweetAlert.SweetAlertDialog;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.modulebase.utils.InputMethodUtil;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.reset_password.ResetPasswordActivity;
import com.obdaria.qualitysafety.common.utils.Check;
import com.obdaria.qualitysafety.mvp.BaseMvpActivity;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseMvpActivity<ForgetPasswordPresenter>
        implements ForgetPasswordContract.View {

    @BindView(R.id.phone_num_et)
    EditText phoneNumEt;

    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;

    @BindView(R.id.verification_code_btn)
    Button verificationCodeBtn;

    private SweetAlertDialog alertDialog;

    /**
     * Counts down the resend delay on the code button; it is created once in initView and started
     * only after a code request succeeds.
     */
    private CountDownTimer countDownTimer;

    private int time = 60;

    /**
     * Session id returned with the SMS code; it stays null until requestVerificationCodeSucceed
     * stores it, and it is sent back when the code is checked.
     */
    private Long sid;

    @Override
    public void onError(Throwable e) {
    }

    @Override
    protected void initView() {
        // The presenter is created and attached here, before the listeners below can start
        // requests through it.
        mPresenter = new ForgetPasswordPresenter();
        mPresenter.attachView(this);
        mTitleTv.setText(R.string.txt_title_reset_password);
        mBackBtn.setVisibility(View.VISIBLE);
        // The extra 300 ms makes the first tick read 60300 / 1000 = 60, so the button counts down
        // from 60 rather than 59, then ticks once a second.
        countDownTimer = new CountDownTimer(time * 1000 + 300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String tempStr = String.valueOf((int) (millisUntilFinished / 1000));
                // The null checks keep the timer from touching the button after the view bindings
                // have cleared it.
                if (verificationCodeBtn != null) {
                    verificationCodeBtn.setText(tempStr + " 秒后重试");
                    verificationCodeBtn.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if (verificationCodeBtn != null) {
                    verificationCodeBtn.setText(getResources().getString(R.string.send_verification_code));
                    verificationCodeBtn.setEnabled(true);
                }
            }
        };

        phoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // Checks run only when the trimmed text is exactly 11 characters; shorter or
                // longer input leaves the code button's state as it was.
                if (str.length() == 11) {
                    if (Check.isMobile(str)) {
                        // 请求注册表是否有该手机号
                        showLoading();
                        mPresenter.requestPhoneCheck(phoneNumEt.getText().toString().trim());
                    } else {
                        phoneNumEt.requestFocus();
                        phoneNumEt.setError(getString(R.string.prompt_check_phone_num));
                        // An invalid 11-character number disables the code button until a later
                        // check succeeds.
                        verificationCodeBtn.setEnabled(false);
                    }
                }
            }
        });
    }

    @OnClick({R.id.verification_code_btn, R.id.next_btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.verification_code_btn: {
                if (Check.isMobile(phoneNumEt.getText().toString().trim())) {
                    showLoading();
                    // Both the activity and the presenter show the progress dialog for this
                    // request; showLoading dismisses the previous dialog first, so only one stays
                    // on screen.
                    mPresenter.requestCheckPhone(phoneNumEt.getText().toString().trim());
                } else {
                    phoneNumEt.requestFocus();
                    phoneNumEt.setError(getString(R.string.prompt_check_phone_num));
                }
                break;
            }
            case R.id.next_btn: {
                if (check()) {
                    showLoading();
                    mPresenter.checkVerificationCode(String.valueOf(sid), phoneNumEt.getText().toString().trim(), verificationCodeEt.getText().toString().trim());
                }
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * Checks, in order, that the phone is not empty, that the phone format is valid and that the
     * code is not empty. The first failing field gets the error and the focus, and the code's
     * content is left to the server check.
     */
    private boolean check() {
        if (TextUtils.isEmpty(phoneNumEt.getText().toString())) {
            phoneNumEt.requestFocus();
            phoneNumEt.setError(getString(R.string.prompt_phone_num_cannot_empty));
            return false;
        } else if (!Check.isMobile(phoneNumEt.getText().toString().trim())) {
            phoneNumEt.requestFocus();
            phoneNumEt.setError(getString(R.string.prompt_check_phone_num));
            return false;
        } else if (TextUtils.isEmpty(verificationCodeEt.getText().toString().trim())) {
            verificationCodeEt.requestFocus();
            verificationCodeEt.setError(getString(R.string.prompt_verification_code_cannot_empty));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a started activity, such as the reset screen, also closes this
        // screen.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void requestPhoneCheckSucceed() {
        verificationCodeBtn.setEnabled(true);
    }

    @Override
    public void requestVerificationCodeSucceed(Long sid) {
        hideLoading();
        // Overwrites any earlier sid, so only the latest code request counts, and the timer
        // restarts from 60.
        this.sid = sid;
        countDownTimer.start();
        verificationCodeEt.requestFocus();
        InputMethodUtil.show(verificationCodeEt);
    }

    @Override
    public void checkVerificationCodeSucceed() {
        hideLoading();
        Bundle bundle = new Bundle();
        // The reset screen gets the phone under the key "id" and the code under "code".
        bundle.putString("id", phoneNumEt.getText().toString().trim());
        bundle.putString("code", verificationCodeEt.getText().toString().trim());
        readyGoForResult(ResetPasswordActivity.class, 0, bundle);
    }


    @Override
    public void requestFailure(String msg) {
        hideLoading();
        DialogUtils.errorDialog(this, msg, getString(R.string.btn_confirm)).show();
    }

    // 显示加载弹窗
    @Override
    public void showLoading() {
        // Dismissing first keeps at most one progress dialog referenced, so repeated calls do not
        // leave an unreachable dialog showing.
        hideLoading();
        alertDialog = DialogUtils.progressDialog(this, getString(R.string.prompt_selecting));
        alertDialog.show();
    }

    // 隐藏加载弹窗
    @Override
    public void hideLoading() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from reaching a destroyed activity.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }
}
