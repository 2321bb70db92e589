/*
 * Binds the ordering screen's views by id into the activity's fields and routes taps on the back,
 * refresh and search views to onViewClicked. unbind reverses this by clearing the fields and the
 * click listeners.
 */
package com.cylavo.meals12306.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

public class OrderingMealsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private OrderingMealsActivity target;

  private View viewRefresh;

  private View viewBack;

  private View viewSearchRoot;

  @UiThread
  public OrderingMealsActivity_ViewBinding(OrderingMealsActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderingMealsActivity_ViewBinding(final OrderingMealsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing or has the wrong view type, and the quoted text
    // names the field in that error.
    target.mLeftMenu = Utils.findRequiredViewAsType(source, R.id.left_menu, "field 'mLeftMenu'", RecyclerView.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'mRightMenu'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.right_menu_tv, "field 'headerView'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LinearLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mShoppingCart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'mShoppingCart'", ImageView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.right_menu_item, "field 'headerLayout'", LinearLayout.class);
    // The refresh view is both stored in a field and given a click handler, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'mIvRefresh' and method 'onViewClicked'");
    target.mIvRefresh = Utils.castView(view, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
    viewRefresh = view;
    // A debouncing listener filters rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlShopcartLayout = Utils.findRequiredViewAsType(source, R.id.shopping_cart_layout, "field 'mLlShopcartLayout'", LinearLayout.class);
    // The back and search views only get click handlers and are kept here solely so that unbind
    // can detach them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_root, "method 'onViewClicked'");
    viewSearchRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderingMealsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftMenu = null;
    target.mRightMenu = null;
    target.headerView = null;
    target.mLoading = null;
    target.mMainLayout = null;
    target.mShoppingCart = null;
    target.headerLayout = null;
    target.mIvRefresh = null;
    target.mLlShopcartLayout = null;

    // Detaching the listeners stops the views from holding the activity through their click
    // handlers.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchRoot.setOnClickListener(null);
    viewSearchRoot = null;
  }
}
