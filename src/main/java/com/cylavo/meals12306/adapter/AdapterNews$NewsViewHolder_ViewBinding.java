/*
 * Binds a news row's top divider, title, summary, date text and cover image from the row view into
 * the holder's fields, and nulls all five on unbind.
 */
package com.cylavo.meals12306.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

public class AdapterNews$NewsViewHolder_ViewBinding implements Unbinder {
  private AdapterNews.NewsViewHolder target;

  @UiThread
  public AdapterNews$NewsViewHolder_ViewBinding(AdapterNews.NewsViewHolder target, View source) {
    this.target = target;

    target.vDivideTop = Utils.findRequiredView(source, R.id.view_divide_top, "field 'vDivideTop'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mIvNewsCover = Utils.findRequiredViewAsType(source, R.id.iv_news_cover, "field 'mIvNewsCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNews.NewsViewHolder target = this.target;
    // The target reference is cleared before the fields, so calling unbind a second time throws
    // IllegalStateException instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDivideTop = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvDate = null;
    target.mIvNewsCover = null;
  }
}
