/*
 * Binds OrderListActivity's title text and tab bar by id and sends clicks on the toolbar back icon
 * to its onViewClicked method. unbind clears those fields and the listener, and a second call
 * throws.
 */
package com.cylavo.meals12306.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cylavo.meals12306.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  private View toolbarIvBackView;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Looks up views in the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    // The back icon has no field, so its view is kept only so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_ivBack, "method 'onViewClicked'");
    toolbarIvBackView = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled.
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
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTabLayout = null;

    toolbarIvBackView.setOnClickListener(null);
    toolbarIvBackView = null;
  }
}
