package com.cylavo.meals12306.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cylavo.meals12306.R;

/**
 * Binds MainFragment's views and sends every click to the single onViewClicked handler. unbind
 * undoes both the field bindings and the click listeners.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Each view that gets a click listener is kept in a field so that unbind can detach the listener
   * later.
   */
  private View view2131231168;

  private View view2131231142;

  private View view2131230898;

  private View view2131230800;

  private View view2131230959;

  private View view2131230977;

  private View view2131230976;

  private View view2131230945;

  private View view2131230956;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mLlBottomRoot = Utils.findRequiredViewAsType(source, R.id.ll_bottom_root, "field 'mLlBottomRoot'", LinearLayout.class);
    target.mEtDate = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'mEtDate'", EditText.class);
    target.mTvTrainTimes = Utils.findRequiredViewAsType(source, R.id.tv_train_times, "field 'mTvTrainTimes'", TextView.class);
    // The view is looked up once and cast afterwards, so the field and the click listener share
    // the same view. The description names both uses.
    view = Utils.findRequiredView(source, R.id.tv_start_station, "field 'mTvStartStation' and method 'onViewClicked'");
    target.mTvStartStation = Utils.castView(view, R.id.tv_start_station, "field 'mTvStartStation'", TextView.class);
    view2131231168 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current click has been
    // handled on the main thread, so a double tap fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine views share this handler, so MainFragment must branch on the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_station, "field 'mTvEndStation' and method 'onViewClicked'");
    target.mTvEndStation = Utils.castView(view, R.id.tv_end_station, "field 'mTvEndStation'", TextView.class);
    view2131231142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", LinearLayout.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LinearLayout.class);
    target.mRlBannerRoot = Utils.findRequiredViewAsType(source, R.id.rl_banner_root, "field 'mRlBannerRoot'", RelativeLayout.class);
    target.mLlRecommentContainer = Utils.findRequiredViewAsType(source, R.id.ll_recomment_container, "field 'mLlRecommentContainer'", LinearLayout.class);
    // These views are bound only for clicks, so no field on the fragment is set for them.
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onViewClicked'");
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_news_root, "method 'onViewClicked'");
    view2131230959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_train_times, "method 'onViewClicked'");
    view2131230977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tourist_attraction, "method 'onViewClicked'");
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dish_root, "method 'onViewClicked'");
    view2131230945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onViewClicked'");
    view2131230956 = view;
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
    // A second unbind throws. target is cleared first so later calls detect it.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mBanner = null;
    target.mLlBottomRoot = null;
    target.mEtDate = null;
    target.mTvTrainTimes = null;
    target.mTvStartStation = null;
    target.mTvEndStation = null;
    target.mIvDelete = null;
    target.mLoading = null;
    target.mRlBannerRoot = null;
    target.mLlRecommentContainer = null;

    // Removing the listeners drops each anonymous listener's reference to the fragment. This
    // matters if the views outlive the binding.
    view2131231168.setOnClickListener(null);
    view2131231168 = null;
    view2131231142.setOnClickListener(null);
    view2131231142 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
    view2131230977.setOnClickListener(null);
    view2131230977 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
  }
}
