/*
 * Attaches a TrainTimesActivity's title view to its field, and sends taps on the back icon and the
 * train-times text to its onViewClicked, which tells them apart by id. Both clickable views are
 * kept privately because the activity has no field for them, which lets unbind clear their
 * listeners later. unbind throws if the binding has already been cleared.
 */
package com.cylavo.meals12306.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

public class TrainTimesActivity_ViewBinding implements Unbinder {
  private TrainTimesActivity target;

  private View backView;
  private View trainTimesView;

  @UiThread
  public TrainTimesActivity_ViewBinding(TrainTimesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainTimesActivity_ViewBinding(final TrainTimesActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_ivBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The train-times text is bound only as a click source, but its id must still be present in
    // the layout, or binding fails.
    view = Utils.findRequiredView(source, R.id.tv_train_times, "method 'onViewClicked'");
    trainTimesView = view;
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
    TrainTimesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
    trainTimesView.setOnClickListener(null);
    trainTimesView = null;
  }
}
