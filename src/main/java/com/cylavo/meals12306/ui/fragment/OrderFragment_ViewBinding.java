/*
 * Binds the four views that OrderFragment's list and loading overlay need from its layout, and
 * fails at construction if any id is missing or has the wrong type. unbind clears them once and
 * throws on a second call. No click listeners are wired here, so the fragment sets its own
 * listeners in code.
 */
package com.cylavo.meals12306.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cylavo.meals12306.R;

import pl.droidsonroids.gif.GifImageView;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LinearLayout.class);
    target.mLoadingImage = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mLoadingImage'", GifImageView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // target is set to null before the fields are cleared, so this check catches a repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLoading = null;
    target.mLoadingImage = null;

  }
}
