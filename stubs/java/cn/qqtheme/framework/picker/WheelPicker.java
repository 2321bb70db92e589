// Stand-in for AndroidPicker's WheelPicker (cn.qqtheme.framework.picker.WheelPicker, together with
// the popup classes it builds on): a dialog at the bottom of the screen with a top bar (cancel,
// title, submit), a line under it and the subclass's wheels below. Cancel closes it; submit closes
// it and calls onSubmit. Setters are applied when the dialog is first shown; it is built once and
// keeps its wheels' positions when shown again. Built in code, no XML resources.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker {

    protected Activity activity;
    private final Dialog dialog;
    private View contentView;

    private int topLineColor = 0xFFDDDDDD;
    private int cancelTextColor = 0xFF0288CE;
    private int submitTextColor = 0xFF0288CE;
    private int pressedTextColor = 0xFF0288CE;
    private CharSequence titleText = "";

    private float textSize = 16;
    private int textColor = 0xFF0288CE;
    private int dividerColor = 0xFF83CDE6;
    private float lineSpaceMultiplier = 2.0f;
    private int contentLeftRightPadding = 0;
    private int contentTopBottomPadding = 0;
    protected boolean useWeight = false;

    public WheelPicker(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    /** Colour of the cancel and submit texts while pressed. */
    public void setPressedTextColor(int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    /** Wheel text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Colour of the selected wheel item. */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Colour of the lines above and below the selected wheel item. */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    /** Wheel row height as a multiple of the text size. */
    public void setLineSpaceMultiplier(float multiplier) {
        this.lineSpaceMultiplier = multiplier;
    }

    /** Padding of each wheel in dp: left and right, top and bottom. */
    public void setContentPadding(int leftAndRight, int topAndBottom) {
        this.contentLeftRightPadding = leftAndRight;
        this.contentTopBottomPadding = topAndBottom;
    }

    /** Whether several wheels share the width equally instead of taking their own width. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void show() {
        if (contentView == null) {
            contentView = makeContentView();
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** The wheels under the top bar. */
    protected abstract View makeCenterView();

    /** The submit text was tapped; the dialog is already closed. */
    protected abstract void onSubmit();

    /** A wheel styled with this picker's text size, colours, line spacing and padding. */
    protected WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColor);
        wheelView.setDividerColor(dividerColor);
        wheelView.setLineSpaceMultiplier(lineSpaceMultiplier);
        wheelView.setPadding(dp(contentLeftRightPadding), dp(contentTopBottomPadding),
                dp(contentLeftRightPadding), dp(contentTopBottomPadding));
        return wheelView;
    }

    private View makeContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);

        TextView cancelView = makeTopText("取消");
        cancelView.setTextColor(pressableColor(cancelTextColor));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        topBar.addView(cancelView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dp(40)));

        TextView titleView = makeTopText(titleText);
        titleView.setTextColor(0xFF333333);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, dp(40), 1));

        TextView submitView = makeTopText("确定");
        submitView.setTextColor(pressableColor(submitTextColor));
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        topBar.addView(submitView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dp(40)));
        root.addView(topBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View topLine = new View(activity);
        topLine.setBackgroundColor(topLineColor);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        root.addView(makeCenterView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView makeTopText(CharSequence text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setPadding(dp(15), 0, dp(15), 0);
        return textView;
    }

    private ColorStateList pressableColor(int color) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedTextColor, color});
    }

    private int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
