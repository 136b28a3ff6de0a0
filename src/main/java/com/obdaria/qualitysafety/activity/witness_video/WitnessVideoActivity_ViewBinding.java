/*
 * Connects the activity's views and click handling. The constructor looks up each view by id,
 * assigns the four view fields and routes clicks on the four clickable views to target.click
 * through debouncing listeners. It keeps its own references to those clickable views so unbind can
 * detach their listeners. unbind clears everything and may be called only once.
 */
package com.obdaria.qualitysafety.activity.witness_video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdaria.qualitysafety.R;

public class WitnessVideoActivity_ViewBinding implements Unbinder {
  private WitnessVideoActivity target;

  private View llNoVideoView;

  private View rlShowVideoView;

  private View btnReloadView;

  private View btnUploadView;

  public WitnessVideoActivity_ViewBinding(WitnessVideoActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public WitnessVideoActivity_ViewBinding(final WitnessVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_no_video, "field 'llNoVideo' and method 'click'");
    target.llNoVideo = Utils.castView(view, R.id.ll_no_video, "field 'llNoVideo'", LinearLayout.class);
    llNoVideoView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not launch the recorder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_video, "field 'rlShowVideo' and method 'click'");
    target.rlShowVideo = Utils.castView(view, R.id.rl_show_video, "field 'rlShowVideo'", RelativeLayout.class);
    rlShowVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The image view is only assigned to its field and gets no click listener.
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'click'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", Button.class);
    btnReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The upload button has no field on the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'click'");
    btnUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WitnessVideoActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoVideo = null;
    target.rlShowVideo = null;
    target.ivVideo = null;
    target.btnReload = null;

    llNoVideoView.setOnClickListener(null);
    llNoVideoView = null;
    rlShowVideoView.setOnClickListener(null);
    rlShowVideoView = null;
    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
  }
}
