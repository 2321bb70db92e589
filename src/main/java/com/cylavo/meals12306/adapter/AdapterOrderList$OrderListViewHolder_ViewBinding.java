/*
 * Binds the six views of an order-list row holder to its fields by resource id, and clears them
 * again on unbind. The constructor keeps the holder and looks up each view under the source view,
 * requiring it to exist and to have the stated type. unbind() first takes the holder and sets the
 * stored reference to null, so a second call throws, and then nulls every bound field.
 */
package com.cylavo.meals12306.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

public class AdapterOrderList$OrderListViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private AdapterOrderList.OrderListViewHolder target;

  @UiThread
  public AdapterOrderList$OrderListViewHolder_ViewBinding(
      AdapterOrderList.OrderListViewHolder target, View source) {
    this.target = target;

    // Fails if tv_orderer is missing or isn't a TextView; the quoted field name goes into that
    // error message.
    target.mTvOrderer = Utils.findRequiredViewAsType(source, R.id.tv_orderer, "field 'mTvOrderer'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvTrainTimes = Utils.findRequiredViewAsType(source, R.id.tv_train_times, "field 'mTvTrainTimes'", TextView.class);
    target.mLlGoodsList = Utils.findRequiredViewAsType(source, R.id.ll_goods_list, "field 'mLlGoodsList'", LinearLayout.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'mTvOperate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterOrderList.OrderListViewHolder target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderer = null;
    target.mTvStatus = null;
    target.mTvTrainTimes = null;
    target.mLlGoodsList = null;
    target.mTvTotalPrice = null;
    target.mTvOperate = null;
  }
}
