/*
 * Connects LoginActivity to activity_login. The title, phone and password views become fields. The
 * back, login, register and forgot-password views each get their own listener that forwards to
 * onViewClicked. Those four views are kept in fields because only unbind needs them again, to
 * detach the listeners.
 */
package com.cylavo.meals12306.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

/**
 * Binds LoginActivity's title and two inputs, and sends back, login, register and
 * forgot-password clicks to onViewClicked. unbind reverses both steps.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View toolbarIvBackView;

  private View btnLoginView;

  private View tvRegistView;

  private View tvForgetPswView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view covers the whole window, so every id in activity_login is in reach once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tvTitle, "field 'mTvTitle'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    // The back icon is only a click target, so it is looked up as a plain View and not cast to a
    // type.
    view = Utils.findRequiredView(source, R.id.toolbar_ivBack, "method 'onViewClicked'");
    toolbarIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    // Each click is debounced before onViewClicked sees it, so a fast second tap on login does not
    // post the credentials twice while the first tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "method 'onViewClicked'");
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "method 'onViewClicked'");
    tvForgetPswView = view;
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
    LoginActivity target = this.target;
    // A binding can be undone only once; the second call fails here because the first set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtPhone = null;
    target.mEtPsw = null;

    toolbarIvBackView.setOnClickListener(null);
    toolbarIvBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
    tvForgetPswView.setOnClickListener(null);
    tvForgetPswView = null;
  }
}
