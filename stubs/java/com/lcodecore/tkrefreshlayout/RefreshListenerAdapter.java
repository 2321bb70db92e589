// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter: the listener a TwinklingRefreshLayout
// calls when a pull-down starts a refresh or a pull-up starts loading more. Both do nothing by
// default; callers override what they need.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
