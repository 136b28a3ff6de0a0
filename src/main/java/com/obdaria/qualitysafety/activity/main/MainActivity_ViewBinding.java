/*
 * ButterKnife-style binding for MainActivity. The constructor finds the container and the four tab
 * TextViews in the source view (the decor view by default) and assigns them to the activity's
 * fields; a missing view or a wrong type fails at once.
 */
package com.obdaria.qualitysafety.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdaria.qualitysafety.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mMyFragment = Utils.findRequiredViewAsType(source, R.id.myFragment, "field 'mMyFragment'", FrameLayout.class);
        target.mHome = Utils.findRequiredViewAsType(source, R.id.home, "field 'mHome'", TextView.class);
        target.mWork = Utils.findRequiredViewAsType(source, R.id.work, "field 'mWork'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
        target.mMine = Utils.findRequiredViewAsType(source, R.id.mine, "field 'mMine'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The first unbind nulls the target and its view fields; any later call throws because the
        // target is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyFragment = null;
        target.mHome = null;
        target.mWork = null;
        target.mMessage = null;
        target.mMine = null;
    }
}
