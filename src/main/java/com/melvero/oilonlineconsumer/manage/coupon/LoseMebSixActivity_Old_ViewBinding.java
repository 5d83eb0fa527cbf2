/*
 * Binds views from the LoseMebSixActivity_Old layout to that activity's fields and sends clicks on
 * six views to its single OnMoreClick handler. The constructor finds each view under a root view,
 * stores it in the activity, and attaches debounced listeners to the six clickable views. It keeps
 * those six views itself so that unbind can detach their listeners later. Call unbind once after
 * construction: a second call throws.
 */
package com.melvero.oilonlineconsumer.manage.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.view.ListViewNoScroll;

public class LoseMebSixActivity_Old_ViewBinding implements Unbinder {
  private LoseMebSixActivity_Old target;

  /**
   * Each of these six fields holds a view that received a click listener, so unbind can remove it.
   * The field stays null when that id is not in the layout.
   */
  private View gasTotalView;

  private View dieselTotalView;

  private View gasRecallBtnView;

  private View dieselRecallBtnView;

  private View backLayoutView;

  private View optionLayoutView;

  @UiThread
  public LoseMebSixActivity_Old_ViewBinding(LoseMebSixActivity_Old target) {
    // Searches from the window's decor view, so any id in the activity's content is found. The
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoseMebSixActivity_Old_ViewBinding(final LoseMebSixActivity_Old target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave the field null when the id is missing instead of failing.
    target.mGasNoScroll = Utils.findOptionalViewAsType(source, R.id.lv_gas_member, "field 'mGasNoScroll'", ListViewNoScroll.class);
    target.mDieselNoScroll = Utils.findOptionalViewAsType(source, R.id.lv_diesel_member, "field 'mDieselNoScroll'", ListViewNoScroll.class);
    // The raw view is kept in a local so the listener below is attached only when the id actually
    // exists in this layout.
    view = source.findViewById(R.id.tv_gas_total);
    target.mGasMebTotal = Utils.castView(view, R.id.tv_gas_total, "field 'mGasMebTotal'", TextView.class);
    if (view != null) {
      gasTotalView = view;
      // The debouncing listener collapses rapid repeated taps into one doClick call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // Every clickable view calls this same handler and passes itself along, so one method
          // serves all six sources.
          target.OnMoreClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.tv_diesel_total);
    target.mDieselMebTotal = Utils.castView(view, R.id.tv_diesel_total, "field 'mDieselMebTotal'", TextView.class);
    if (view != null) {
      dieselTotalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.OnMoreClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.btn_recall_gas);
    target.mGasBtn = Utils.castView(view, R.id.btn_recall_gas, "field 'mGasBtn'", Button.class);
    if (view != null) {
      gasRecallBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.OnMoreClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.btn_recall_diesel);
    target.mDieselBtn = Utils.castView(view, R.id.btn_recall_diesel, "field 'mDieselBtn'", Button.class);
    if (view != null) {
      dieselRecallBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.OnMoreClick(clickedView);
        }
      });
    }
    target.mGasExistTv = Utils.findOptionalViewAsType(source, R.id.tv_gas_exist, "field 'mGasExistTv'", TextView.class);
    target.mDieselExistTv = Utils.findOptionalViewAsType(source, R.id.tv_diesel_exist, "field 'mDieselExistTv'", TextView.class);
    // The back and option title layouts get only a click listener and no field on the activity.
    view = source.findViewById(R.id.rl_member_title_back_layout);
    if (view != null) {
      backLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.OnMoreClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.rl_member_title_option_layout);
    if (view != null) {
      optionLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.OnMoreClick(clickedView);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LoseMebSixActivity_Old target = this.target;
    // target is the marker for a live binding, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity without references to views after unbinding.
    target.mGasNoScroll = null;
    target.mDieselNoScroll = null;
    target.mGasMebTotal = null;
    target.mDieselMebTotal = null;
    target.mGasBtn = null;
    target.mDieselBtn = null;
    target.mGasExistTv = null;
    target.mDieselExistTv = null;

    // Removing each listener drops the anonymous listener, which captures the activity. The null
    // checks skip ids that were absent at bind time.
    if (gasTotalView != null) {
      gasTotalView.setOnClickListener(null);
      gasTotalView = null;
    }
    if (dieselTotalView != null) {
      dieselTotalView.setOnClickListener(null);
      dieselTotalView = null;
    }
    if (gasRecallBtnView != null) {
      gasRecallBtnView.setOnClickListener(null);
      gasRecallBtnView = null;
    }
    if (dieselRecallBtnView != null) {
      dieselRecallBtnView.setOnClickListener(null);
      dieselRecallBtnView = null;
    }
    if (backLayoutView != null) {
      backLayoutView.setOnClickListener(null);
      backLayoutView = null;
    }
    if (optionLayoutView != null) {
      optionLayoutView.setOnClickListener(null);
      optionLayoutView = null;
    }
  }
}
