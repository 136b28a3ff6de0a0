/*
 * Binds the activity's title text and back button from a root view, then releases them on unbind
 * before the base class releases its own bindings. The one-argument constructor uses the window's
 * decor view as that root.
 */
package com.obdaria.qualitysafety.activity.webivew;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdaria.modulebase.widget.MarqueTextView;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.mvp.BaseH5Activity_ViewBinding;

public class H5FullScreenActivity_ViewBinding extends BaseH5Activity_ViewBinding {
  private H5FullScreenActivity target;

  private View titleBackBtnView;

  @UiThread
  public H5FullScreenActivity_ViewBinding(H5FullScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5FullScreenActivity_ViewBinding(final H5FullScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.titleContent, "field 'titleContent'", MarqueTextView.class);
    view = Utils.findRequiredView(source, R.id.titleBackBtn, "method 'onBackClick'");
    titleBackBtnView = view;
    // Debounced clicks on the back button call onBackClick on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    H5FullScreenActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContent = null;

    // The listener is removed so the button no longer refers back to the activity.
    titleBackBtnView.setOnClickListener(null);
    titleBackBtnView = null;

    super.unbind();
  }
}
