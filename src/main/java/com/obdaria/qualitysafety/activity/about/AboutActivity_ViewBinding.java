/*
 * Binds AboutActivity's version and phone text views and connects those two views, plus the
 * service clause and privacy policy views, to onViewClicked. It keeps a reference to each view so
 * that unbind can detach it. findRequiredView fails when a layout lacks one of the ids.
 * DebouncingOnClickListener drops rapid repeat taps, which keeps a double tap from starting two
 * screens or two version checks.
 */
package com.obdaria.qualitysafety.activity.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdaria.qualitysafety.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view7f090262;

  private View view7f0902c9;

  private View view7f090382;

  private View view7f09039a;

  /**
   * With only the activity given, the window's decor view serves as the root for all lookups.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The message string names the field and method, so a missing view can be traced to its
    // binding.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'mTvVersion' and method 'onViewClicked'");
    target.mTvVersion = Utils.castView(view, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view7f09039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view7f090382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The service clause and privacy policy views get only a click listener and no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.service_clause, "method 'onViewClicked'");
    view7f0902c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onViewClicked'");
    view7f090262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.mTvPhone = null;

    // Listeners are removed from each view before its reference is dropped, so the views stop
    // calling into the activity.
    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
    view7f090382.setOnClickListener(null);
    view7f090382 = null;
    view7f0902c9.setOnClickListener(null);
    view7f0902c9 = null;
    view7f090262.setOnClickListener(null);
    view7f090262 = null;
  }
}
