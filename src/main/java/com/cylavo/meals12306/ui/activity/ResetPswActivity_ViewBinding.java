/*
 * Binds ResetPswActivity's five view fields and its back and confirm click handlers to the layout,
 * and undoes that binding. The constructor finds each required view by id, keeps the two clickable
 * views, and sends their debounced clicks to onViewClicked. unbind clears the fields, removes both
 * listeners, and throws if it is called a second time.
 */
package com.cylavo.meals12306.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

public class ResetPswActivity_ViewBinding implements Unbinder {
  private ResetPswActivity target;

  private View toolbarIvBackView;

  private View btnConfirmView;

  @UiThread
  public ResetPswActivity_ViewBinding(ResetPswActivity target) {
    // Lookups start from the window's decor view, so the activity's layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPswActivity_ViewBinding(final ResetPswActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlBottomRoot = Utils.findRequiredViewAsType(source, R.id.ll_bottom_root, "field 'mLlBottomRoot'", LinearLayout.class);
    target.mEtOriginPsw = Utils.findRequiredViewAsType(source, R.id.et_origin_psw, "field 'mEtOriginPsw'", EditText.class);
    target.mEtNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'mEtNewPsw'", EditText.class);
    target.mEtRepeatPsw = Utils.findRequiredViewAsType(source, R.id.et_repeat_psw, "field 'mEtRepeatPsw'", EditText.class);
    // toolbar_ivBack and btn_confirm have no fields on the activity, so they are found as plain
    // Views and kept here only so unbind can reach them.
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
    ResetPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlBottomRoot = null;
    target.mEtOriginPsw = null;
    target.mEtNewPsw = null;
    target.mEtRepeatPsw = null;

    toolbarIvBackView.setOnClickListener(null);
    toolbarIvBackView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
