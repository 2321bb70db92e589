/*
 * Looks up the four views the detail screen writes to in the activity's window and wires the back
 * icon to onViewClicked. The binding keeps the target and the back view so that unbind can reach
 * them later without searching again, and unbind drops every reference taken here.
 */
package com.cylavo.meals12306.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrichtext.XRichText;

import com.cylavo.meals12306.R;

/**
 * Binds the same views of activity_news_detail that NewsAndMessageDetailActivity_ViewBinding
 * binds, and the back-icon click handler. unbind() undoes both.
 */
public class AttractoinDetailActivity_ViewBinding implements Unbinder {
  private AttractoinDetailActivity target;

  private View toolbarIvBackView;

  @UiThread
  public AttractoinDetailActivity_ViewBinding(AttractoinDetailActivity target) {
    // With no source view given, the window's decor view is searched, so setContentView must
    // already have run; BaseActivity binds right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttractoinDetailActivity_ViewBinding(final AttractoinDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup raises an exception naming the quoted field if the id is missing from the layout
    // or holds another view type, so a changed layout fails when the screen starts instead of
    // later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTvNewsTitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.xRichText = Utils.findRequiredViewAsType(source, R.id.xRichText, "field 'xRichText'", XRichText.class);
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
    AttractoinDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvNewsTitle = null;
    target.mTvDate = null;
    target.xRichText = null;

    toolbarIvBackView.setOnClickListener(null);
    toolbarIvBackView = null;
  }
}
