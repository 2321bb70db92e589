// Stand-in for ConvenientBanner's Holder (com.bigkoo.convenientbanner.holder.Holder): one page of
// the banner; createView builds the page view, UpdateUI fills it with the item at that position.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
