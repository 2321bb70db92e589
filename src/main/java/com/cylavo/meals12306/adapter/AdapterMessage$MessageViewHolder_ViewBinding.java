/*
 * Binds a message row's date text, content text and bottom divider from the row view into the
 * holder's fields, and nulls them again on unbind. The target reference is cleared first, so a
 * second unbind throws IllegalStateException rather than touching the holder.
 */
package com.cylavo.meals12306.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

public class AdapterMessage$MessageViewHolder_ViewBinding implements Unbinder {
  private AdapterMessage.MessageViewHolder target;

  @UiThread
  public AdapterMessage$MessageViewHolder_ViewBinding(AdapterMessage.MessageViewHolder target,
      View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The divider is bound as a plain View because the adapter only changes its visibility.
    target.vDivideBottom = Utils.findRequiredView(source, R.id.view_divide_bottom, "field 'vDivideBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMessage.MessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvContent = null;
    target.vDivideBottom = null;
  }
}
