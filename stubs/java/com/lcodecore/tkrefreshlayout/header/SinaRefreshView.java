// Stand-in for TwinklingRefreshLayout's SinaRefreshView: the pull-down header, built in code as an
// arrow, a spinner (shown while refreshing) and a line of text.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SinaRefreshView extends LinearLayout {

    private static final String PULL_DOWN_STR = "下拉刷新";
    private static final String RELEASE_STR = "释放刷新";
    private static final String REFRESHING_STR = "正在刷新...";

    private ImageView mArrow;
    private ProgressBar mProgress;
    private TextView mText;

    public SinaRefreshView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * getResources().getDisplayMetrics().density);

        mArrow = new ImageView(context);
        addView(mArrow, new LayoutParams(size, size));

        mProgress = new ProgressBar(context);
        mProgress.setVisibility(View.GONE);
        addView(mProgress, new LayoutParams(size, size));

        mText = new TextView(context);
        mText.setTextSize(14);
        mText.setTextColor(Color.GRAY);
        mText.setText(PULL_DOWN_STR);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = size / 2;
        addView(mText, textParams);
    }

    public void setArrowResource(int resId) {
        mArrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    /**
     * Called by TwinklingRefreshLayout while the finger pulls; fraction is the pulled distance over
     * the release threshold, so 1 or more means letting go refreshes.
     */
    public void onPullingDown(float fraction) {
        boolean release = fraction >= 1f;
        mArrow.setRotation(release ? 180f : 0f);
        mText.setText(release ? RELEASE_STR : PULL_DOWN_STR);
    }

    /**
     * Called by TwinklingRefreshLayout when the refresh starts.
     */
    public void onRefreshing() {
        mArrow.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mText.setText(REFRESHING_STR);
    }

    /**
     * Called by TwinklingRefreshLayout when the refresh is finished.
     */
    public void reset() {
        mArrow.setRotation(0f);
        mArrow.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mText.setText(PULL_DOWN_STR);
    }
}
