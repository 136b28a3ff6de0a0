/*
 * Binds six views from the layout into HomepageFragment's fields. It routes clicks on the avatar,
 * the name and the "more" text to click(View). The three clickable views are kept in fields so
 * that unbind can detach their listeners. findRequiredView and findRequiredViewAsType throw when
 * an id is missing from the layout, so a layout change that drops one of these ids fails at bind
 * time.
 */
package com.obdaria.qualitysafety.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obdaria.modulebase.widget.CustomAutoHeightViewPager;
import com.obdaria.qualitysafety.R;

public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  private View view7f090197;

  private View view7f090378;

  private View view7f090359;

  public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'click'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view7f090197 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // posted, which prevents double navigation on a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'click'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view7f090378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rvApprove = Utils.findRequiredViewAsType(source, R.id.rv_approve, "field 'rvApprove'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_approve_more, "field 'tvApproveMore' and method 'click'");
    target.tvApproveMore = Utils.castView(view, R.id.tv_approve_more, "field 'tvApproveMore'", TextView.class);
    view7f090359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.title_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomAutoHeightViewPager.class);
  }

  @Override
  public void unbind() {
    HomepageFragment target = this.target;
    // A second unbind call throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.rvApprove = null;
    target.tvApproveMore = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Listeners are removed so that the views no longer reference the unbound fragment.
    view7f090197.setOnClickListener(null);
    view7f090197 = null;
    view7f090378.setOnClickListener(null);
    view7f090378 = null;
    view7f090359.setOnClickListener(null);
    view7f090359 = null;
  }
}
