package com.obdaria.qualitysafety.activity.reset_password;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obdaria.library.SweetAlert.SweetAlertDialog;
import com.obdaria.modulebase.utils.DialogUtils;
import com.obdaria.modulebase.utils.TUtils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.common.utils.Check;
import com.obdaria.qualitysafety.mvp.BaseMvpActivity;

/**
 * 重置密码：忘记密码校验验证码后进入，extra "id" 为手机号，"code" 为验证码。
 * 成功后 RESULT_OK 返回（忘记密码页随之关闭）。
 */
public class ResetPasswordActivity extends BaseMvpActivity<ResetPasswordPresenter> implements ResetPasswordContract.View {

    private EditText newPasswordEt;
    private EditText reEnterPasswordEt;
    private SweetAlertDialog mResetDialog;

    @Override
    protected void initView() {
        mPresenter = new ResetPasswordPresenter();
        mPresenter.attachView(this);

        mTitleTv.setText(R.string.txt_title_reset_password);
        mBackBtn.setVisibility(View.VISIBLE);

        newPasswordEt = findViewById(R.id.newpassword_et);
        reEnterPasswordEt = findViewById(R.id.reEnterPassword_et);
        findViewById(R.id.confirm_btn).setOnClickListener(view -> confirmBtnClick());
        initShowPlaintext(findViewById(R.id.cbShowPlaintext1), newPasswordEt);
        initShowPlaintext(findViewById(R.id.cbShowPlaintext2), reEnterPasswordEt);
    }

    public void confirmBtnClick() {
        if (!checkPassword(newPasswordEt) || !checkPassword(reEnterPasswordEt)) {
            return;
        }
        if (!newPasswordEt.getText().toString().equals(reEnterPasswordEt.getText().toString())) {
            reEnterPasswordEt.requestFocus();
            reEnterPasswordEt.setError(getString(R.string.prompt_password_do_not_match));
            return;
        }
        mPresenter.resetPassword(getIntent().getStringExtra("id"), getIntent().getStringExtra("code"),
                newPasswordEt.getText().toString());
    }

    // 非空且符合密码规则
    private boolean checkPassword(EditText editText) {
        String password = editText.getText().toString();
        if (TextUtils.isEmpty(password)) {
            editText.requestFocus();
            editText.setError(getString(R.string.prompt_password_cannot_empty));
            return false;
        }
        if (!Check.isPassword(password)) {
            editText.requestFocus();
            editText.setError(getString(R.string.prompt_check_password));
            return false;
        }
        return true;
    }

    private void initShowPlaintext(CheckBox checkBox, EditText editText) {
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            editText.setSelection(editText.getText().length());
        });
    }

    @Override
    public void resetSucceed() {
        hideLoading();
        TUtils.showShort(R.string.prompt_reset_password_succeed);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void resetFailure(String mFailureMsg) {
        hideLoading();
        DialogUtils.errorDialog(this, mFailureMsg, getString(R.string.btn_confirm)).show();
    }

    @Override
    public void showLoading() {
        hideLoading();
        mResetDialog = DialogUtils.progressDialog(this, getString(R.string.dialog_prompt_password_resetting));
        mResetDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mResetDialog != null) {
            mResetDialog.dismiss();
            mResetDialog = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }
}
