/*
 * Generated binding for the left-menu row holder. The constructor finds left_menu_textview under
 * the row root and stores it in menuName. unbind() clears that field and drops the holder, so a
 * second call throws.
 */
package com.cylavo.meals12306.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

public class AdapterLeftMenu$LeftMenuViewHolder_ViewBinding implements Unbinder {
  private AdapterLeftMenu.LeftMenuViewHolder target;

  @UiThread
  public AdapterLeftMenu$LeftMenuViewHolder_ViewBinding(AdapterLeftMenu.LeftMenuViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the row has no view with this id, or if that view is not a TextView.
    target.menuName = Utils.findRequiredViewAsType(source, R.id.left_menu_textview, "field 'menuName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterLeftMenu.LeftMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuName = null;
  }
}
