/*
 * Connects RideInfoActivity's title and bottom-bar fields and its back and confirm clicks to the
 * layout, and disconnects them in unbind. Both clickable views get a DebouncingOnClickListener
 * that calls target.onViewClicked, and they are stored here so unbind can detach them. unbind also
 * nulls the two fields and rejects a second call.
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

public class RideInfoActivity_ViewBinding implements Unbinder {
  private RideInfoActivity target;

  private View toolbarIvBackView;

  private View btnConfirmView;

  @UiThread
  public RideInfoActivity_ViewBinding(RideInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideInfoActivity_ViewBinding(final RideInfoActivity target, View source) {
    this.target = target;

    View view;
    // Both fields are required, so a layout without toolbar_tvTitle or ll_bottom_root makes the
    // constructor throw instead of leaving a field null.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlBottomRoot = Utils.findRequiredViewAsType(source, R.id.ll_bottom_root, "field 'mLlBottomRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_ivBack, "method 'onViewClicked'");
    toolbarIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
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
    RideInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind fails at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mLlBottomRoot = null;

    toolbarIvBackView.setOnClickListener(null);
    toolbarIvBackView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
