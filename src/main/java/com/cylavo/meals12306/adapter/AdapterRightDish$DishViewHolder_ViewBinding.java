/*
 * Generated binding for a dish row holder. The constructor finds eight views by id under the row
 * root. Seven are cast to ImageView or TextView and stored in their fields; the top divider is
 * kept as a plain View. unbind() nulls all eight fields and drops the holder, so the binding
 * cannot be reused.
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

public class AdapterRightDish$DishViewHolder_ViewBinding implements Unbinder {
  private AdapterRightDish.DishViewHolder target;

  @UiThread
  public AdapterRightDish$DishViewHolder_ViewBinding(AdapterRightDish.DishViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the row layout lacks the id or the view has a different type.
    // Every id listed here must therefore stay in the inflated dish layout.
    target.mIvDishCover = Utils.findRequiredViewAsType(source, R.id.iv_dish_cover, "field 'mIvDishCover'", ImageView.class);
    target.right_dish_name_tv = Utils.findRequiredViewAsType(source, R.id.right_dish_name, "field 'right_dish_name_tv'", TextView.class);
    target.right_dish_price_tv = Utils.findRequiredViewAsType(source, R.id.right_dish_price, "field 'right_dish_price_tv'", TextView.class);
    target.right_dish_remove_iv = Utils.findRequiredViewAsType(source, R.id.right_dish_remove, "field 'right_dish_remove_iv'", ImageView.class);
    target.right_dish_add_iv = Utils.findRequiredViewAsType(source, R.id.right_dish_add, "field 'right_dish_add_iv'", ImageView.class);
    target.right_dish_account_tv = Utils.findRequiredViewAsType(source, R.id.right_dish_account, "field 'right_dish_account_tv'", TextView.class);
    target.mTvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'mTvStore'", TextView.class);
    // findRequiredView does no cast, so any kind of view with this id is accepted. It still throws
    // if the id is absent.
    target.vDivideTop = Utils.findRequiredView(source, R.id.view_divide_top, "field 'vDivideTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRightDish.DishViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind() throws here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDishCover = null;
    target.right_dish_name_tv = null;
    target.right_dish_price_tv = null;
    target.right_dish_remove_iv = null;
    target.right_dish_add_iv = null;
    target.right_dish_account_tv = null;
    target.mTvStore = null;
    target.vDivideTop = null;
  }
}
