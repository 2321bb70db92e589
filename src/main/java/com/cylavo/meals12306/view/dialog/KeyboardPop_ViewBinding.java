/*
 * Connects KeyboardPop to its layout for ButterKnife. It assigns the four key rows and the text
 * label to the popup's fields and routes clicks on the completion button to onViewClicked. Only
 * the completion button gets a listener here; the row keys are wired by KeyboardPop itself after
 * binding. unbind clears the fields and that one listener, and it may run only once.
 */
package com.cylavo.meals12306.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylavo.meals12306.R;

public class KeyboardPop_ViewBinding implements Unbinder {
    private KeyboardPop target;

    private View tvCompleteView;

    @UiThread
    public KeyboardPop_ViewBinding(final KeyboardPop target, View source) {
        this.target = target;

        View view;
        target.mLlFirst = Utils.findRequiredViewAsType(source, R.id.ll_first_root, "field 'mLlFirst'", LinearLayout.class);
        target.mLlSecond = Utils.findRequiredViewAsType(source, R.id.ll_second_root, "field 'mLlSecond'", LinearLayout.class);
        target.mLlThird = Utils.findRequiredViewAsType(source, R.id.ll_third_root, "field 'mLlThird'", LinearLayout.class);
        target.mLlFourth = Utils.findRequiredViewAsType(source, R.id.ll_fourth_root, "field 'mLlFourth'", LinearLayout.class);
        target.mTvKeyboardTimes = Utils.findRequiredViewAsType(source, R.id.tv_keyboard_times, "field 'mTvKeyboardTimes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
        tvCompleteView = view;
        // Debouncing ignores a repeat click while the previous one is still pending, so a double
        // tap delivers the value once.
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
        KeyboardPop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlFirst = null;
        target.mLlSecond = null;
        target.mLlThird = null;
        target.mLlFourth = null;
        target.mTvKeyboardTimes = null;

        tvCompleteView.setOnClickListener(null);
        tvCompleteView = null;
    }
}
