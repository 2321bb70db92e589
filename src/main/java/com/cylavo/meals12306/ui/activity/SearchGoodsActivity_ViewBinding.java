/*
 * Connects SearchGoodsActivity to its layout: it finds each required view by id, stores the views
 * in the activity's fields and forwards text changes and clicks to onSearchEditTextChange and
 * onViewClicked. The views that get listeners are also kept here, so unbind can detach those
 * listeners and null the activity's fields, and a second unbind fails fast.
 */
package com.cylavo.meals12306.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.view.widgt.MyEditText;

public class SearchGoodsActivity_ViewBinding implements Unbinder {
  private SearchGoodsActivity target;

  private View etSearchView;
  private TextWatcher etSearchTextWatcher;
  private View ivDeleteView;
  private View toolbarBackView;
  private View searchButtonView;

  @UiThread
  public SearchGoodsActivity_ViewBinding(SearchGoodsActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGoodsActivity_ViewBinding(final SearchGoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onSearchEditTextChange'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", MyEditText.class);
    etSearchView = view;
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchEditTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    ivDeleteView = view;
    // A debouncing listener ignores further clicks until its posted reset runs, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listeners, so only the field is set and unbind just nulls it.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mShoppingCart = Utils.findRequiredViewAsType(source, R.id.shopping_cart, "field 'mShoppingCart'", ImageView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LinearLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mLlShoppingCartLayout = Utils.findRequiredViewAsType(source, R.id.shopping_cart_layout, "field 'mLlShoppingCartLayout'", LinearLayout.class);
    // Bound only for its click, so the view is kept in a field here for unbind to detach.
    view = Utils.findRequiredView(source, R.id.toolbar_ivBack, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchButtonView = view;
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
    SearchGoodsActivity target = this.target;
    // target is nulled below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mIvDelete = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mShoppingCart = null;
    target.mLoading = null;
    target.mMainLayout = null;
    target.mLlShoppingCartLayout = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
