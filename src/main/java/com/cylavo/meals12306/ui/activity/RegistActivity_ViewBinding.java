/*
 * Binds RegistActivity's view fields and click handling to its layout and undoes that binding. The
 * constructor looks up each required view by id, casts it where a field has a type, and attaches a
 * DebouncingOnClickListener to six views that all forward to target.onViewClicked. It keeps those
 * six views so unbind can detach their listeners. unbind clears the activity's fields, removes the
 * listeners and drops its own references, and can run only once.
 */
package com.cylavo.meals12306.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;
import com.cylavo.meals12306.view.widgt.MyScrollView;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View btnCodeView;

  private View btnRegistView;

  private View tvUsageNoticeView;

  private View tvLoginView;

  private View llBackView;

  private View toolbarIvBackView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // The one-argument form uses the activity window's decor view as the root for every lookup, so
    // the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mLlBottomRoot = Utils.findRequiredViewAsType(source, R.id.ll_bottom_root, "field 'mLlBottomRoot'", LinearLayout.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    target.mEtConfirmPsw = Utils.findRequiredViewAsType(source, R.id.et_confirm_psw, "field 'mEtConfirmPsw'", EditText.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
    // btn_code both fills mBtnCode and gets a click listener, so it is found once as a plain View
    // and then cast instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'mBtnCode' and method 'onViewClicked'");
    target.mBtnCode = Utils.castView(view, R.id.btn_code, "field 'mBtnCode'", Button.class);
    btnCodeView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that come too close together, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Views used only for clicks have no field on the activity; the binding keeps them in its own
    // fields so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btn_regist, "method 'onViewClicked'");
    btnRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_usage_notice, "method 'onViewClicked'");
    tvUsageNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBottomRoot = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mEtPsw = null;
    target.mEtConfirmPsw = null;
    target.mScrollView = null;
    target.mBtnCode = null;
    target.mToolbar = null;

    // Removing the listeners stops these views from holding listeners that reference the activity.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnRegistView.setOnClickListener(null);
    btnRegistView = null;
    tvUsageNoticeView.setOnClickListener(null);
    tvUsageNoticeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    toolbarIvBackView.setOnClickListener(null);
    toolbarIvBackView = null;
  }
}
