/*
 * Connects clicks on RecallListActivity's back layout to its OnMoreClick method through
 * ButterKnife, and removes that link when unbind is called.
 */
package com.melvero.oilonlineconsumer.manage.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvero.oilonlineconsumer.R;

public class RecallListActivity_ViewBinding implements Unbinder {
  private RecallListActivity target;

  private View backLayoutView;

  @UiThread
  public RecallListActivity_ViewBinding(RecallListActivity target) {
    // With no source view given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecallListActivity_ViewBinding(final RecallListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_manage_setting_back_layout, "method 'OnMoreClick'");
    backLayoutView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding the view to
    // OnMoreClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnMoreClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
