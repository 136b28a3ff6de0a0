/*
 * Lets ButterKnife set BaseH5Activity's web container, failing at construction when web_container
 * is missing, and clear it in unbind.
 */
package com.obdaria.qualitysafety.mvp;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdaria.qualitysafety.R;

/**
 * Connects BaseH5Activity's web container; subclasses' bindings extend this one.
 */
public class BaseH5Activity_ViewBinding implements Unbinder {
  private BaseH5Activity target;

  @UiThread
  public BaseH5Activity_ViewBinding(BaseH5Activity target, View source) {
    this.target = target;

    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseH5Activity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContainer = null;
  }
}
