/*
 * Connects MainActivity's annotated fields and click handler to a layout. The constructor looks up
 * each required view by id and casts it into its field. For the eight clickable ids it installs a
 * debouncing listener that forwards to onViewClicked. Those clickable views are also kept here, so
 * unbind can detach their listeners after nulling the activity's fields. unbind works once; a
 * second call throws.
 */
package com.cylavo.meals12306;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Held only so unbind can remove the listeners, including for ids that have no field in the
   * activity.
   */
  private View viewStartStation;
  private View viewEndStation;
  private View viewDelete;
  private View viewOrder;
  private View viewNewsRoot;
  private View viewTrainTimes;
  private View viewTouristAttraction;
  private View viewDishRoot;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type, and the quoted text
    // names the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mLlBottomRoot = Utils.findRequiredViewAsType(source, R.id.ll_bottom_root, "field 'mLlBottomRoot'", LinearLayout.class);
    target.mEtDate = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'mEtDate'", EditText.class);
    target.mTvTrainTimes = Utils.findRequiredViewAsType(source, R.id.tv_train_times, "field 'mTvTrainTimes'", TextView.class);
    // Views that are both a field and a click target are looked up once and then cast, so one
    // lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_start_station, "field 'mTvStartStation' and method 'onViewClicked'");
    target.mTvStartStation = Utils.castView(view, R.id.tv_start_station, "field 'mTvStartStation'", TextView.class);
    viewStartStation = view;
    // The debouncing listener collapses rapid repeated taps into one call of onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_station, "field 'mTvEndStation' and method 'onViewClicked'");
    target.mTvEndStation = Utils.castView(view, R.id.tv_end_station, "field 'mTvEndStation'", TextView.class);
    viewEndStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", LinearLayout.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LinearLayout.class);
    // These ids have no field in the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onViewClicked'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_news_root, "method 'onViewClicked'");
    viewNewsRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_train_times, "method 'onViewClicked'");
    viewTrainTimes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tourist_attraction, "method 'onViewClicked'");
    viewTouristAttraction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dish_root, "method 'onViewClicked'");
    viewDishRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears target first so a repeat call hits the exception, then nulls every field and detaches
   * every listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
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
  }
}
