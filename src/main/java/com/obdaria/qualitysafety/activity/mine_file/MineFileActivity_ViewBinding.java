/*
 * Connects MineFileActivity's fields and click handlers to views found under a root view, and
 * removes those connections again. The constructor fills the list and share panel fields and
 * attaches debouncing click listeners that call onClickCancel or onClickShare. Each clicked view
 * is kept in a field so that unbind can detach its listener later.
 */
package com.obdaria.qualitysafety.activity.mine_file;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdaria.qualitysafety.R;

public class MineFileActivity_ViewBinding implements Unbinder {
  private MineFileActivity target;

  private View view7f09035e;

  private View view7f0901cc;

  private View view7f0901cd;

  @UiThread
  public MineFileActivity_ViewBinding(MineFileActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineFileActivity_ViewBinding(final MineFileActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when a view is missing or has the wrong type; the quoted text
    // names the field or method in that error.
    target.mRcvContent = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'mRcvContent'", RecyclerView.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    view7f09035e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "method 'onClickShare'");
    view7f0901cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both share views call the same method with the clicked view, and onClickShare tells them
        // apart by its id.
        target.onClickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wxcircle, "method 'onClickShare'");
    view7f0901cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFileActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvContent = null;
    target.mLlShare = null;

    view7f09035e.setOnClickListener(null);
    view7f09035e = null;
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f0901cd.setOnClickListener(null);
    view7f0901cd = null;
  }
}
