/*
 * Binds the views of a tourist attraction list item to a TouristViewHolder and releases them
 * again: the constructor finds the cover image, title and top divider inside the item view and
 * stores them in the holder, and unbind sets those same fields back to null and may run only once.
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

public class AdapterTouristAttraction$TouristViewHolder_ViewBinding implements Unbinder {
  private AdapterTouristAttraction.TouristViewHolder target;

  @UiThread
  public AdapterTouristAttraction$TouristViewHolder_ViewBinding(
      AdapterTouristAttraction.TouristViewHolder target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.vDivideTop = Utils.findRequiredView(source, R.id.view_divide_top, "field 'vDivideTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterTouristAttraction.TouristViewHolder target = this.target;
    // A second unbind call fails here, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvTitle = null;
    target.vDivideTop = null;
  }
}
