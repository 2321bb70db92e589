/*
 * Installs the app's pull-to-refresh header and load-more footer on a TwinklingRefreshLayout,
 * building each view from the layout's own context so callers pass nothing else. The header is a
 * SinaRefreshView with the app arrow drawable and theme-coloured text, and the footer is a
 * LoadingView.
 */
package com.cylavo.meals12306.utils;

import android.content.Context;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.cylavo.meals12306.R;

public class RefreshUtil {

    public static void setRefreshHeader(TwinklingRefreshLayout refreshLayout) {
        Context context = refreshLayout.getContext();
        SinaRefreshView headerView = new SinaRefreshView(context);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(context.getResources().getColor(R.color.color_theme));
        refreshLayout.setHeaderView(headerView);
    }

    public static void setRefreshFooter(TwinklingRefreshLayout refreshLayout) {
        Context context = refreshLayout.getContext();
        LoadingView footerView = new LoadingView(context);
        refreshLayout.setBottomView(footerView);

    }

    /**
     * Each call creates fresh header and footer views, so calling it again replaces the ones set
     * before.
     */
    public static void setRefreshHeaderAndFooter(TwinklingRefreshLayout refreshLayout) {
        setRefreshHeader(refreshLayout);
        setRefreshFooter(refreshLayout);
    }
}
