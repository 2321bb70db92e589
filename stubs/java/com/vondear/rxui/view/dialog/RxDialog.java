/*
 * Stand-in for RxUI's RxDialog: a plain android.app.Dialog without a title bar and with a
 * transparent window background (the content draws its own), exposing the window's
 * LayoutParams so subclasses can set gravity and a full screen width.
 */
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

public class RxDialog extends Dialog {

    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;

    public RxDialog(Context context) {
        super(context);
        init(context);
    }

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLayoutParams = window.getAttributes();
    }

    /**
     * Window as wide as the screen.
     */
    public void setFullScreenWidth() {
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(mLayoutParams);
    }
}
