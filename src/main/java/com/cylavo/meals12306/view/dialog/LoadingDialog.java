/*
 * Shows and hides one shared GIF loading view through a lazily created singleton. The view is
 * built and configured once, then reused, and every show resets its image.
 */
package com.cylavo.meals12306.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.cylavo.meals12306.R;
import com.cylavo.meals12306.view.widgt.MyGifLoadingView;

public class LoadingDialog {
    private static LoadingDialog mDialog;
    private static MyGifLoadingView mLoadView;

    public static LoadingDialog getInstance() {
        if (mDialog == null) {
            mDialog = new LoadingDialog();
        }
        return mDialog;
    }

    public void showLoading(Context context) {
        if (mLoadView == null) {
            mLoadView = new MyGifLoadingView();
            mLoadView.setCancelable(false); //设置点击空白处不消失
            mLoadView.setDimming(false); //去除遮罩
            mLoadView.setBackGroundColor(Color.parseColor("#ffffffff"));
        }
        mLoadView.setImageResource(R.drawable.loading);
        // The context must be an Activity, since it is cast to reach its FragmentManager.
        mLoadView.show(((Activity) context).getFragmentManager(), "");
    }

    public void dismiss() {
        // Calling dismiss before any show does nothing.
        if (mLoadView != null) {
            mLoadView.dismiss();
        }
    }
}
