/*
 * Attaches OnMoreClick of a LoseMebListActivity to its back-layout view, and detaches it again on
 * unbind.
 */
package com.melvero.oilonlineconsumer.manage.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvero.oilonlineconsumer.R;

public class LoseMebListActivity_ViewBinding implements Unbinder {

    private LoseMebListActivity target;

    private View backLayoutView;

    @UiThread
    public LoseMebListActivity_ViewBinding(LoseMebListActivity target) {
        // Uses the window's decor view as the root for finding the view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoseMebListActivity_ViewBinding(final LoseMebListActivity target, View source) {
        this.target = target;
        View view;
        // Throws if the layout has no view with this id. The last argument names the method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.rl_member_title_back_layout, "method 'OnMoreClick'");
        backLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnMoreClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws. Clearing the listener and both fields drops the references to
        // the activity and the view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
    }
}
