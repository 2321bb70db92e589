/*
 * Connects the order detail screen's widgets to OrderDetailActivity's fields and routes clicks on
 * the operate button and the toolbar back icon to its onViewClicked method. The constructor looks
 * up each view by id in a source view and assigns it to the activity. unbind reverses this by
 * clearing the same fields and detaching both click listeners, and it may run only once per
 * binding.
 */
package com.cylavo.meals12306.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a second call.
   */
  private OrderDetailActivity target;

  /**
   * Views that carry listeners are kept here so unbind can detach those listeners after the
   * activity's fields are cleared.
   */
  private View toolbarIvBackView;

  private View tvOperateView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Using the window's decor view as the source lets ids anywhere in the activity's window be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the described field if the id is missing
    // from the layout or the view has another type, so a layout change shows up at bind time.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvOrderer = Utils.findRequiredViewAsType(source, R.id.tv_orderer, "field 'mTvOrderer'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mTvRemarks'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    // The operate button is both a field and a click source, so it is found once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'mTvOperate' and method 'onViewClicked'");
    target.mTvOperate = Utils.castView(view, R.id.tv_operate, "field 'mTvOperate'", TextView.class);
    tvOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPersonNumber = Utils.findRequiredViewAsType(source, R.id.tv_person_number, "field 'mTvPersonNumber'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_ivBack, "method 'onViewClicked'");
    toolbarIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mTvOrderer = null;
    target.mTvAddress = null;
    target.mTvOrderNumber = null;
    target.mTvRemarks = null;
    target.mTvCreateTime = null;
    target.mTvTotalPrice = null;
    target.mLlContainer = null;
    target.mTvOperate = null;
    target.mTvPersonNumber = null;
    target.mLoading = null;

    tvOperateView.setOnClickListener(null);
    tvOperateView = null;
    toolbarIvBackView.setOnClickListener(null);
    toolbarIvBackView = null;
  }
}
