package com.cylavo.meals12306.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewGroup;

/**
 * Watches an activity's content view for the soft keyboard. After every layout pass it compares
 * the bottom of the window's visible frame with the height of the view tree's root: when more than
 * a quarter of it is covered the keyboard counts as shown, otherwise as hidden. The listener hears
 * only changes.
 */
public class KeyboardStateObserver {

    private View mChildOfContent;
    private boolean isKeyboardShowing = false;
    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateKeyboardState();
            }
        });
    }

    private void updateKeyboardState() {
        int visibleBottom = computeVisibleBottom();
        int totalHeight = mChildOfContent.getRootView().getHeight();
        int heightDifference = totalHeight - visibleBottom;
        boolean showing = heightDifference > totalHeight / 4;
        if (showing == isKeyboardShowing) {
            return;
        }
        isKeyboardShowing = showing;
        if (showing) {
            listener.onKeyboardShow();
        } else {
            listener.onKeyboardHide();
        }
    }

    /**
     * The keyboard covers the window from below, so the bottom edge of the visible frame moves up.
     */
    private int computeVisibleBottom() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
