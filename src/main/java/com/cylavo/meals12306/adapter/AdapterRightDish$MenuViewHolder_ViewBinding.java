/*
 * Generated binding for a category title row. It finds right_menu_tv under the row root and stores
 * it in right_menu_title. unbind() clears that field and the held holder.
 */
package com.cylavo.meals12306.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

public class AdapterRightDish$MenuViewHolder_ViewBinding implements Unbinder {
  private AdapterRightDish.MenuViewHolder target;

  @UiThread
  public AdapterRightDish$MenuViewHolder_ViewBinding(AdapterRightDish.MenuViewHolder target,
      View source) {
    this.target = target;

    // Throws if the title layout has no view with this id or that view is not a TextView.
    target.right_menu_title = Utils.findRequiredViewAsType(source, R.id.right_menu_tv, "field 'right_menu_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRightDish.MenuViewHolder target = this.target;
    // The first unbind() leaves target null, which makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_menu_title = null;
  }
}
