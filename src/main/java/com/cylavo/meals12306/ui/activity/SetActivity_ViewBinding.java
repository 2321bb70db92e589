/*
 * Connects a SetActivity's layout views to its fields, sends clicks on four views to its
 * onViewClicked handler, and undoes all of this in unbind. The constructor looks up each required
 * view by id under the given root and casts it to the field's type. It keeps the four clickable
 * views in private fields so that unbind can detach their listeners later. unbind may run only
 * once per instance, because a second call finds target already null and throws.
 */
package com.cylavo.meals12306.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View signOutView;
  private View backView;
  private View resetPswRootView;
  private View clearCacheRootView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'mTvClearCache'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mLlTopRoot = Utils.findRequiredViewAsType(source, R.id.ll_top_root, "field 'mLlTopRoot'", LinearLayout.class);
    // The button is looked up once and serves both as the mBtnSignOut field and as a click source.
    // The description names both uses, so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.btn_sign_out, "field 'mBtnSignOut' and method 'onViewClicked'");
    target.mBtnSignOut = Utils.castView(view, R.id.btn_sign_out, "field 'mBtnSignOut'", Button.class);
    signOutView = view;
    // Each of the four listeners hands the clicked view to onViewClicked, which tells them apart
    // by id. DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_ivBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset_psw_root, "method 'onViewClicked'");
    resetPswRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache_root, "method 'onViewClicked'");
    clearCacheRootView = view;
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
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any field is touched marks the binding as spent, so a repeated call
    // fails at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvClearCache = null;
    target.mTvPhone = null;
    target.mLlTopRoot = null;
    target.mBtnSignOut = null;
    target.mTvVersion = null;

    // Listeners are removed through the kept views rather than the activity fields, because the
    // back icon and the two row views have no field on the activity.
    signOutView.setOnClickListener(null);
    signOutView = null;
    backView.setOnClickListener(null);
    backView = null;
    resetPswRootView.setOnClickListener(null);
    resetPswRootView = null;
    clearCacheRootView.setOnClickListener(null);
    clearCacheRootView = null;
  }
}
