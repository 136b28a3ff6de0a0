/*
 * Connects ForgetPasswordActivity to its layout. The constructor looks up the two text fields and
 * the code button by id, stores them in the activity's fields, and routes clicks on the code and
 * next buttons to the activity's click method. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.obdaria.qualitysafety.activity.forget_password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdaria.qualitysafety.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View verificationCodeBtnView;

  private View nextBtnView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // With no explicit source view, the lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", EditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.verification_code_btn, "field 'verificationCodeBtn' and method 'click'");
    target.verificationCodeBtn = Utils.castView(view, R.id.verification_code_btn, "field 'verificationCodeBtn'", Button.class);
    verificationCodeBtnView = view;
    // The debouncing listener drops rapid repeat clicks before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The next button is looked up only to attach its listener; the activity keeps no field for
    // it.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'click'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumEt = null;
    target.verificationCodeEt = null;
    target.verificationCodeBtn = null;

    verificationCodeBtnView.setOnClickListener(null);
    verificationCodeBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
