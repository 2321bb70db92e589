/*
 * Binds the views of a MineFragment layout to the fragment's fields, and sends clicks on four rows
 * to the fragment's single onViewClicked handler, which tells the rows apart by the View it
 * receives. The constructor looks up each required view in the given root and fails if an id is
 * absent or has the wrong type. It keeps its own references to the clickable rows so that unbind
 * can detach their listeners later. unbind must run once, after the constructor: it clears every
 * bound field and listener and refuses a second call.
 */
package com.cylavo.meals12306.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These are kept only so unbind can clear the click listeners; two of these rows, clear-cache
   * and head, have no field on the fragment.
   */
  private View llSignOutView;
  private View llResetPswRootView;
  private View llClearCacheRootView;
  private View llHeadRootView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mTvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'mTvClearCache'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    // The description names both the field and the method, so a missing-view error says which
    // binding needed it; the view is found once, then cast and wired.
    view = Utils.findRequiredView(source, R.id.ll_sign_out, "field 'mLlSignOut' and method 'onViewClicked'");
    target.mLlSignOut = Utils.castView(view, R.id.ll_sign_out, "field 'mLlSignOut'", LinearLayout.class);
    llSignOutView = view;
    // ButterKnife's debouncing listener drops a click that follows too closely on another, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vOutDivide = Utils.findRequiredView(source, R.id.view_out_divide, "field 'vOutDivide'");
    view = Utils.findRequiredView(source, R.id.ll_reset_psw_root, "field 'mLlResetPswRoot' and method 'onViewClicked'");
    target.mLlResetPswRoot = Utils.castView(view, R.id.ll_reset_psw_root, "field 'mLlResetPswRoot'", LinearLayout.class);
    llResetPswRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vDivideLine = Utils.findRequiredView(source, R.id.view_divide_line, "field 'vDivideLine'");
    target.vChargeDivide = Utils.findRequiredView(source, R.id.view_charge_divide, "field 'vChargeDivide'");
    view = Utils.findRequiredView(source, R.id.ll_clear_cache_root, "method 'onViewClicked'");
    llClearCacheRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head_root, "method 'onViewClicked'");
    llHeadRootView = view;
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
    MineFragment target = this.target;
    // Nulling target first makes a second unbind fail fast instead of clearing fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClearCache = null;
    target.mTvVersion = null;
    target.mTvAccount = null;
    target.mIvHead = null;
    target.mLlSignOut = null;
    target.vOutDivide = null;
    target.mLlResetPswRoot = null;
    target.vDivideLine = null;
    target.vChargeDivide = null;

    llSignOutView.setOnClickListener(null);
    llSignOutView = null;
    llResetPswRootView.setOnClickListener(null);
    llResetPswRootView = null;
    llClearCacheRootView.setOnClickListener(null);
    llClearCacheRootView = null;
    llHeadRootView.setOnClickListener(null);
    llHeadRootView = null;
  }
}
