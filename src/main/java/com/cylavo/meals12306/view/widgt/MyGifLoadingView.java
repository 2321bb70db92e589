/*
 * Builds a title-less dialog holding a gif at 60 dp on a padded, colored frame, used as a loading
 * indicator. The setters only store fields, which onCreateDialog reads when the dialog is created.
 */
package com.cylavo.meals12306.view.widgt;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * 加载动画弹窗：一个显示 gif 的 DialogFragment（android.app，配合 Activity.getFragmentManager()）。
 * Settings made before show are applied when the dialog is built.
 */
public class MyGifLoadingView extends DialogFragment {

    private int mImageResource;
    /** 是否显示背后的遮罩 */
    private boolean mDimming = true;
    private int mBackgroundColor = Color.TRANSPARENT;

    public void setImageResource(int resId) {
        mImageResource = resId;
    }

    public void setDimming(boolean dimming) {
        mDimming = dimming;
    }

    /**
     * 加载框的背景色
     */
    public void setBackGroundColor(int color) {
        mBackgroundColor = color;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Sizes are dp times density: with density 2 the padding is 20 px per side and the gif 120
        // px square.
        float density = getResources().getDisplayMetrics().density;
        FrameLayout content = new FrameLayout(getActivity());
        content.setBackgroundColor(mBackgroundColor);
        int padding = (int) (10 * density);
        content.setPadding(padding, padding, padding, padding);
        GifImageView gifImageView = new GifImageView(getActivity());
        gifImageView.setImageResource(mImageResource);
        int size = (int) (60 * density);
        content.addView(gifImageView, new FrameLayout.LayoutParams(size, size));
        dialog.setContentView(content);

        Window window = dialog.getWindow();
        // Transparent window, so only the frame's own color shows around the gif.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing FLAG_DIM_BEHIND removes the dim the dialog window otherwise gets.
        if (!mDimming) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }
}
