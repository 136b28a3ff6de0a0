/*
 * Lets a user change their password. The confirm button checks the three fields in a fixed order,
 * flags the first bad field and stops there. Only when all checks pass does it hand the raw
 * entries to the presenter and show a progress dialog. The presenter answers through
 * changedSucceed or changedFailure, and both close that dialog. On success the stored login values
 * are overwritten and a non-cancellable dialog logs out and opens LoginActivity. The
 * forgot-password link and the two show-password checkboxes are wired up in initView.
 */
package com.obdaria.qualitysafety.activity.changed_password;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obdaria.library.SweetAlert.SweetAlertDialog;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.modulebase.utils.SPUtils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.forget_password.ForgetPasswordActivity;
import com.obdaria.qualitysafety.activity.login.LoginActivity;
import com.obdaria.qualitysafety.common.utils.Check;
import com.obdaria.qualitysafety.mvp.BaseMvpActivity;

public class ChangedPasswordActivity extends BaseMvpActivity<ChangedPasswordPresenter> implements ChangedPasswordContract.View {

    private EditText oldPasswordEt;
    private EditText newPasswordEt;
    private EditText reEnterPasswordEt;
    private SweetAlertDialog mChangedDialog;
    private TextView tvForgotPassword;

    @Override
    protected void initView() {
        mPresenter = new ChangedPasswordPresenter();
        mPresenter.attachView(this);

        mTitleTv.setText(R.string.txt_title_changed_password);
        mBackBtn.setVisibility(View.VISIBLE);
        // The dialog is created up front because confirmBtnClick, onChangeFinish and
        // changedFailure all use it without a null check.
        mChangedDialog = DialogUtils.progressDialog(this, getString(R.string.dialpg_prompt_password_changeing));

        initFindView();
        initShowPlaintext();

    }

    private void initFindView() {
        oldPasswordEt = findViewById(R.id.oldpassword_et);
        newPasswordEt = findViewById(R.id.newpassword_et);
        reEnterPasswordEt = findViewById(R.id.reEnterPassword_et);

        tvForgotPassword = findViewById(R.id.tvForgotPassword);
        // This screen finishes before ForgetPasswordActivity opens, so going back does not return
        // here.
        tvForgotPassword.setOnClickListener(view -> {
            finish();
            readyGo(ForgetPasswordActivity.class);
        });

        findViewById(R.id.confirm_btn).setOnClickListener((view) -> confirmBtnClick());
    }

    public void confirmBtnClick() {
        // The checks run old, new, re-enter, then match, and each returns at the first failure. If
        // the old field is filled but the new entry fails Check.isPassword, only the new field
        // shows an error and the re-entry is not checked.
        if (TextUtils.isEmpty(oldPasswordEt.getText().toString())) {
            oldPasswordEt.requestFocus();
            oldPasswordEt.setError(getString(R.string.prompt_password_cannot_empty));
            return;
        }

        if (TextUtils.isEmpty(newPasswordEt.getText().toString())) {
            newPasswordEt.requestFocus();
            newPasswordEt.setError(getString(R.string.prompt_password_cannot_empty));
            return;
        }

        // The format rule is whatever Check.isPassword accepts. The old password is only checked
        // for being empty.
        if (!Check.isPassword(newPasswordEt.getText().toString())) {
            newPasswordEt.requestFocus();
            newPasswordEt.setError(getString(R.string.prompt_check_password));
            return;
        }

        if (TextUtils.isEmpty(reEnterPasswordEt.getText().toString())) {
            reEnterPasswordEt.requestFocus();
            reEnterPasswordEt.setError(getString(R.string.prompt_password_cannot_empty));
            return;
        }

        if (!Check.isPassword(reEnterPasswordEt.getText().toString())) {
            reEnterPasswordEt.requestFocus();
            reEnterPasswordEt.setError(getString(R.string.prompt_check_password));
            return;
        }

        // The comparison is exact and untrimmed, so "Pass1234" and "pass1234" count as a mismatch.
        // The error goes on the re-entry field.
        if (!newPasswordEt.getText().toString().equals(reEnterPasswordEt.getText().toString())) {
            reEnterPasswordEt.requestFocus();
            reEnterPasswordEt.setError(getString(R.string.prompt_password_do_not_match));
            return;
        }

        // Plain text is passed here, and the presenter hashes it before sending.
        mPresenter.changedPassword(oldPasswordEt.getText().toString(),
                newPasswordEt.getText().toString(), reEnterPasswordEt.getText().toString());
        // The progress dialog stays up until the presenter calls back.
        mChangedDialog.show();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void changedSucceed() {
        onChangeFinish();
    }

    private void onChangeFinish() {
        mChangedDialog.dismiss();

        // Each of the five stored login values is replaced with the null_character string, rather
        // than removed, before the success dialog appears.
        SPUtils.getInstance().put("phone_num", getString(R.string.null_character));
        SPUtils.getInstance().put("password", getString(R.string.null_character));
        SPUtils.getInstance().put("uuid", getString(R.string.null_character));
        SPUtils.getInstance().put("information_phone", getString(R.string.null_character));
        SPUtils.getInstance().put("information_password", getString(R.string.null_character));
        SweetAlertDialog mSucceedDialog =
                DialogUtils.successDialog(this,
                        getString(R.string.prompt_changed_succeed),
                        getString(R.string.btn_confirm), sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    // The steps run in order: log out, close this screen, then open login. The
                    // user therefore lands on a fresh login with no way back to this screen.
                    OauthHelper.getInstance().logout();
                    getActivity().finish();
                    readyGo(LoginActivity.class);
                });
        // The dialog cannot be dismissed by back or an outside touch, so the confirm button is the
        // only way out.
        mSucceedDialog.setCancelable(false);
        mSucceedDialog.setCanceledOnTouchOutside(false);
        mSucceedDialog.show();
    }

    @Override
    public void changedFailure(String mFailureMsg) {
        mChangedDialog.dismiss();
        // The message text comes from the presenter.
        DialogUtils.errorDialog(this, mFailureMsg, getString(R.string.btn_confirm)).show();
    }

    @Override
    public void onError(Throwable e) {

    }


    private void initShowPlaintext(){
        CheckBox showPlaintextNew = findViewById(R.id.cbShowPlaintext1);
        CheckBox showPlaintextReEnter = findViewById(R.id.cbShowPlaintext2);

        showPlaintextNew.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The visible-password variation shows the typed characters, and unchecking
                // restores masking.
                newPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                newPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // The cursor is placed after the last character so typing continues at the end after
            // the switch.
            newPasswordEt.setSelection(newPasswordEt.getText().length());
        });

        // The re-entry field gets its own independent toggle that works the same way.
        showPlaintextReEnter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                reEnterPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                reEnterPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            reEnterPasswordEt.setSelection(reEnterPasswordEt.getText().length());
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changed_password;
    }

}
