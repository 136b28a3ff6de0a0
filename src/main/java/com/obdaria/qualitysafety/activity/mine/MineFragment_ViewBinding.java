/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view by id,
 * stores five of them in the fragment's fields, and gives authFlipper and seven other items a
 * debouncing click listener that forwards to MineFragment.click. The clickable views are also kept
 * in fields here so that unbind can detach their listeners. unbind clears the fragment's view
 * fields and these listeners; it may run only once per binding, and a second call throws
 * IllegalStateException.
 */
package com.obdaria.qualitysafety.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdaria.qualitysafety.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * This holds the bound fragment. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MineFragment target;

  private View authFlipperView;
  private View clearCacheView;
  private View changePasswordView;
  private View changeOrgView;
  private View feedbackView;
  private View aboutView;
  private View enterpriseView;
  private View logoutView;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from source or a view
   * has the wrong type, so the layout must contain every id listed here.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'ivUserIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'tvUserPhone'", TextView.class);
    // authFlipper is both a field and a click target, so it is fetched once as a plain View, cast
    // to ViewFlipper for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.authFlipper, "field 'authFlipper' and method 'click'");
    target.authFlipper = Utils.castView(view, R.id.authFlipper, "field 'authFlipper'", ViewFlipper.class);
    authFlipperView = view;
    // The debouncing listener ignores clicks that arrive before its reset has run on the main
    // thread, so a rapid double tap on any of these items reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "method 'click'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'click'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_org, "method 'click'");
    changeOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'click'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'click'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enterprise, "method 'click'");
    enterpriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'click'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is nulled, so the fragment's fields can
    // still be cleared after the guard.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.authFlipper = null;
    target.tvOrgName = null;

    // Each anonymous listener captures target, so the listeners are removed here; otherwise the
    // views would keep the fragment reachable.
    authFlipperView.setOnClickListener(null);
    authFlipperView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    changeOrgView.setOnClickListener(null);
    changeOrgView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    enterpriseView.setOnClickListener(null);
    enterpriseView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
