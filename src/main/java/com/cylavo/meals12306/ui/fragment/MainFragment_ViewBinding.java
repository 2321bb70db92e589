/*
 * Binds a MainFragment's view fields and click handlers to views in its inflated layout, and
 * undoes the binding later. The constructor looks up each required view by id and casts it where
 * the fragment needs a typed field. For nine views it installs a Butter Knife debouncing click
 * listener that forwards the clicked view to the fragment's single onViewClicked method. Those
 * nine views are also held in fields here, so unbind can detach their listeners. unbind may run
 * only once: it clears target first and throws on any later call.
 */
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

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, and that null also marks the
   * binding as already cleared.
   */
  private MainFragment target;

  /**
   * Every view given a listener is kept here as well as in any fragment field, because some of
   * them (btn_order and the ll_ roots) have no field on the fragment, and unbind still needs them
   * to remove listeners.
   */
  private View viewStartStation;

  private View viewEndStation;

  private View viewDelete;

  private View viewOrder;

  private View viewNewsRoot;

  private View viewTrainTimes;

  private View viewTouristAttraction;

  private View viewDishRoot;

  private View viewMore;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mLlBottomRoot = Utils.findRequiredViewAsType(source, R.id.ll_bottom_root, "field 'mLlBottomRoot'", LinearLayout.class);
    target.mEtDate = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'mEtDate'", EditText.class);
    target.mTvTrainTimes = Utils.findRequiredViewAsType(source, R.id.tv_train_times, "field 'mTvTrainTimes'", TextView.class);
    // Found and cast in two steps because the same view fills a field and also gets a listener.
    // The description names both so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_start_station, "field 'mTvStartStation' and method 'onViewClicked'");
    target.mTvStartStation = Utils.castView(view, R.id.tv_start_station, "field 'mTvStartStation'", TextView.class);
    viewStartStation = view;
    // Every listener here calls the same onViewClicked with the clicked view. The debouncing base
    // class drops a tap that follows too closely on an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_station, "field 'mTvEndStation' and method 'onViewClicked'");
    target.mTvEndStation = Utils.castView(view, R.id.tv_end_station, "field 'mTvEndStation'", TextView.class);
    viewEndStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", LinearLayout.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LinearLayout.class);
    target.mRlBannerRoot = Utils.findRequiredViewAsType(source, R.id.rl_banner_root, "field 'mRlBannerRoot'", RelativeLayout.class);
    target.mLlRecommentContainer = Utils.findRequiredViewAsType(source, R.id.ll_recomment_container, "field 'mLlRecommentContainer'", LinearLayout.class);
    // btn_order has no field on the fragment, so only its listener is bound and the error text
    // names just the method.
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onViewClicked'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_news_root, "method 'onViewClicked'");
    viewNewsRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_train_times, "method 'onViewClicked'");
    viewTrainTimes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tourist_attraction, "method 'onViewClicked'");
    viewTouristAttraction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dish_root, "method 'onViewClicked'");
    viewDishRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onViewClicked'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches every listener set up in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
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

    // The anonymous listeners hold the fragment. Removing them stops the views from keeping it
    // reachable after unbind.
    viewStartStation.setOnClickListener(null);
    viewStartStation = null;
    viewEndStation.setOnClickListener(null);
    viewEndStation = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewNewsRoot.setOnClickListener(null);
    viewNewsRoot = null;
    viewTrainTimes.setOnClickListener(null);
    viewTrainTimes = null;
    viewTouristAttraction.setOnClickListener(null);
    viewTouristAttraction = null;
    viewDishRoot.setOnClickListener(null);
    viewDishRoot = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
