/*
 * Binds the views of the order confirmation layout to an OrderConfirmActivity's fields, sends
 * clicks on eight of its views to the activity's single onViewClicked method, and undoes all of
 * this in unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument constructor searches any root view it is given. Every lookup is required, so the
 * layout must contain each id with a compatible view class. unbind can run only once, because it
 * clears target first and a second call then throws.
 */
package com.cylavo.meals12306.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;
import com.cylavo.meals12306.view.widgt.MyEditText;
import com.cylavo.meals12306.view.widgt.MyScrollView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. It is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private OrderConfirmActivity target;

  /**
   * Each clickable view is kept here, not on the activity, so that unbind can remove the listener
   * this class attached.
   */
  private View ivBackView;

  private View toolbarIvBackView;

  private View tvPayView;

  private View ivRemoveView;

  private View ivAddView;

  private View llSeatNumberRootView;

  private View llMyStartStationView;

  private View llMyEndStationView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // Searching the decor view covers the whole window content. The activity's layout must already
    // be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    // A single local is reused for each clickable view in turn before it is stored in that view's
    // field.
    View view;
    // The quoted text names the field in the exception that is thrown when the id is missing or
    // the view is of another class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tvTitle, "field 'mTvToolbarTitle'", TextView.class);
    target.mTvStartStation = Utils.findRequiredViewAsType(source, R.id.tv_start_station, "field 'mTvStartStation'", TextView.class);
    target.mTvEndStation = Utils.findRequiredViewAsType(source, R.id.tv_end_station, "field 'mTvEndStation'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mLlOrderContent = Utils.findRequiredViewAsType(source, R.id.ll_info_2, "field 'mLlOrderContent'", LinearLayout.class);
    target.mLlPayRoot = Utils.findRequiredViewAsType(source, R.id.ll_pay_root, "field 'mLlPayRoot'", LinearLayout.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mTvTablewareNumber = Utils.findRequiredViewAsType(source, R.id.tv_tableware_number, "field 'mTvTablewareNumber'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
    target.mEtOrderer = Utils.findRequiredViewAsType(source, R.id.et_orderer, "field 'mEtOrderer'", MyEditText.class);
    target.mTvSeatNumber = Utils.findRequiredViewAsType(source, R.id.tv_seat_number, "field 'mTvSeatNumber'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'mEtRemarks'", MyEditText.class);
    target.mTvMyStartStation = Utils.findRequiredViewAsType(source, R.id.tv_my_start_station, "field 'mTvMyStartStation'", TextView.class);
    target.mTvMyEndStation = Utils.findRequiredViewAsType(source, R.id.tv_my_end_station, "field 'mTvMyEndStation'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    // All eight clickable views call the same target.onViewClicked, so that method must tell them
    // apart by view id. The debouncing listener drops a click that comes right after another one,
    // so a quick double tap runs the handler once.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_ivBack, "method 'onViewClicked'");
    toolbarIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove, "method 'onViewClicked'");
    ivRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_seat_number_root, "method 'onViewClicked'");
    llSeatNumberRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_start_station, "method 'onViewClicked'");
    llMyStartStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_end_station, "method 'onViewClicked'");
    llMyEndStationView = view;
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
    // Takes a local copy and clears the field before any other work. A second unbind then throws
    // at once instead of going through the null steps again.
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound fields are null, so activity code that runs after
    // unbind must not use them.
    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.mTvStartStation = null;
    target.mTvEndStation = null;
    target.mTvDate = null;
    target.mLlOrderContent = null;
    target.mLlPayRoot = null;
    target.mTvTotalMoney = null;
    target.mTvTablewareNumber = null;
    target.mScrollView = null;
    target.mEtOrderer = null;
    target.mTvSeatNumber = null;
    target.mEtPhone = null;
    target.mEtRemarks = null;
    target.mTvMyStartStation = null;
    target.mTvMyEndStation = null;
    target.mCheckBox = null;

    // Each listener is removed before the reference is dropped. Every anonymous listener captures
    // target, so a view that outlives the binding would otherwise keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    toolbarIvBackView.setOnClickListener(null);
    toolbarIvBackView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    ivRemoveView.setOnClickListener(null);
    ivRemoveView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    llSeatNumberRootView.setOnClickListener(null);
    llSeatNumberRootView = null;
    llMyStartStationView.setOnClickListener(null);
    llMyStartStationView = null;
    llMyEndStationView.setOnClickListener(null);
    llMyEndStationView = null;
  }
}
