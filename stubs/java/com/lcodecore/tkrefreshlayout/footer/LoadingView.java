// Stand-in for TwinklingRefreshLayout's LoadingView: the load-more footer, built in code as a small
// spinner and "加载中...".
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * getResources().getDisplayMetrics().density);

        ProgressBar progress = new ProgressBar(context);
        addView(progress, new LayoutParams(size, size));

        TextView text = new TextView(context);
        text.setTextSize(14);
        text.setTextColor(Color.GRAY);
        text.setText("加载中...");
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = size / 2;
        addView(text, textParams);
    }
}
