/*
 * Connects LoginActivity's annotated fields and its click method to the views of its layout, and
 * undoes that in unbind. The constructor looks up each required view by id, assigns the fields,
 * and gives seven views a debouncing click listener that forwards the view to target.click, where
 * the id picks the action. Each such view is also kept in its own field so unbind can remove the
 * listener later. unbind may run once; it nulls every field it set and every listener it
 * installed.
 */
package com.obdaria.qualitysafety.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obdaria.qualitysafety.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f090365;

  private View view7f090082;

  private View view7f0901c1;

  private View view7f090398;

  private View view7f090399;

  private View view7f090373;

  private View view7f09038b;

  /**
   * Uses the window's decor view as the root, so each id may sit anywhere in the activity's
   * content.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // so a layout that drops one of these ids fails at bind time rather than later.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_code is both a field and a click target, so it is found once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'click'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    view7f090365 = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // so a fast double tap on send or login reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbPassword = Utils.findRequiredViewAsType(source, R.id.cb_password, "field 'cbPassword'", CheckBox.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'click'");
    view7f090082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agreement, "method 'click'");
    view7f0901c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'click'");
    view7f090398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_privacy, "method 'click'");
    view7f090399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'click'");
    view7f090373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_password, "method 'click'");
    view7f09038b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.llPassword = null;
    target.llCode = null;
    target.etCode = null;
    target.tvCode = null;
    target.etAccount = null;
    target.etPassword = null;
    target.cbPassword = null;
    target.cbAgreement = null;

    // Removing each listener drops the anonymous listener that holds the activity, so the views no
    // longer keep it reachable.
    view7f090365.setOnClickListener(null);
    view7f090365 = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f0901c1.setOnClickListener(null);
    view7f0901c1 = null;
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
    view7f090399.setOnClickListener(null);
    view7f090399 = null;
    view7f090373.setOnClickListener(null);
    view7f090373 = null;
    view7f09038b.setOnClickListener(null);
    view7f09038b = null;
  }
}
