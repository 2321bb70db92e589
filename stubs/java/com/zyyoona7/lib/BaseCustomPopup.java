// Stand-in for EasyPopup's BaseCustomPopup: a base for popups backed by an android.widget.PopupWindow.
// createPopup() runs the subclass's initAttributes() (which sets the layout, width and flags), then
// inflates the layout, builds the PopupWindow and hands the content view to initViews(). onDismiss()
// is called whenever the window closes.
package com.zyyoona7.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BaseCustomPopup implements PopupWindow.OnDismissListener {

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutsideEnable;

    protected BaseCustomPopup(Context context) {
        mContext = context;
    }

    /**
     * Sets the layout and window attributes; runs first in createPopup().
     */
    protected abstract void initAttributes();

    /**
     * Gets the inflated content view once the window is built.
     */
    protected abstract void initViews(View view);

    public void setContentView(int layoutId) {
        mLayoutId = layoutId;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * Focusable, and a touch outside the window closes it.
     */
    public void setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
    }

    public void createPopup() {
        initAttributes();
        View contentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(contentView, mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mFocusAndOutsideEnable) {
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mPopupWindow.setOnDismissListener(this);
        initViews(contentView);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
    }

    public Context getContext() {
        return mContext;
    }
}
