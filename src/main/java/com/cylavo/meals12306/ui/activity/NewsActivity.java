/*
 * Shows a paged list of platform announcements, fetched from the "notice" endpoint with type 2,
 * with pull-to-refresh and load-more. initView sets up a RecyclerView with one linear
 * DelegateAdapter section over mDatas, attaches the refresh listeners and sends the first request.
 * All requests go through loadData, which sends the shared page and limit. Its callback closes the
 * active progress indicator, then rolls page back on failure, or replaces or appends rows on
 * success. The listeners move page before a request and the callback corrects it afterwards.
 */
package com.cylavo.meals12306.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.vondear.rxtool.RxActivityTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.adapter.AdapterNews;
import com.cylavo.meals12306.entity.down.NewsEntity;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.utils.GsonUtil;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.utils.RefreshUtil;
import com.cylavo.meals12306.view.widgt.LoadingModule;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台公告
 */
public class NewsActivity extends BaseActivity {

    @BindView(R.id.loading)
    LinearLayout mLoading;
    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private HttpUtil mHttpUtil = null;
    private LoadingModule mLoadingModule;
    /**
     * Rows shown by the adapter; emptied only when a page-1 reply succeeds, and each other
     * successful page is appended.
     */
    private List<NewsEntity.ResultBean> mDatas = new ArrayList<>();
    private AdapterNews mAdapterNews;
    /**
     * 1-based page number. Refresh resets it to 1 and load-more raises it before the request is
     * sent; a failed load-more lowers it again, so the next pull asks for the same page.
     */
    private int page = 1;
    /**
     * Page size sent to the server and the threshold for deciding that no more pages exist.
     */
    private int limit = 20;

    @Override
    public int initLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.news));
        // Whenever the loading module calls loadPageData, it goes through loadData with the
        // current page value.
        mLoadingModule = new LoadingModule(mLoading) {
            @Override
            public void loadPageData() {
                loadData();
            }
        };
        RefreshUtil.setRefreshHeaderAndFooter(mRefreshLayout);
        //recyclerView
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        mRecyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        // View type 0 keeps up to 20 detached rows for reuse, the same as one page at limit 20.
        viewPool.setMaxRecycledViews(0, 20);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        mAdapterNews = new AdapterNews(mContext, new LinearLayoutHelper());
        // The callback later edits this same mDatas field in place and calls notifyDataSetChanged
        // on this adapter.
        mAdapterNews.setDataList(mDatas);
        delegateAdapter.addAdapter(mAdapterNews);
        mRecyclerView.setAdapter(delegateAdapter);
        //设置监听事件
        initEvent();
        //加载数据
        loadData();
    }

    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh starts over; on success page 1 clears mDatas first, so the list is
                // replaced rather than doubled.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Raised before sending: after the first 20 rows, the next pull asks for page 2.
                page++;
                loadData();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", String.valueOf(page));
        httpParams.put("type", String.valueOf(2));//1：消息通知 2：平台公告
        httpParams.put("limit", String.valueOf(limit));
        // The helper is created on first use and reused; onDestroy sets it back to null.
        if (mHttpUtil == null) {
            mHttpUtil = new HttpUtil(mContext);
        }
        // A fresh callback is attached on each call before the GET is sent, and it reads page when
        // the reply arrives.
        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int code, String response) {
                // A late reply after onDestroy dropped the loading module has nothing left to show.
                if (isDestroyed()) return;
                // While the loading view is visible, only the loading module changes: an error
                // icon for code -1, hidden otherwise. In any other case a pull started the
                // request, and both header and footer are finished because the callback does not
                // know which one was active.
                if (mLoading.getVisibility() == View.VISIBLE) {
                    if (code == -1) {
                        mLoadingModule.showErrorIcon();
                    } else {
                        mLoadingModule.hideRootView();
                    }
                } else {
                    mRefreshLayout.finishRefreshing();
                    mRefreshLayout.finishLoadmore();
                }
                // A code of -1 is handled as a failed request whose response text is shown as the
                // toast, without parsing.
                if (code == -1) {
                    // The guard keeps page at its floor of 1 when a refresh fails.
                    if (page > 1) page--;
                    showToast(response);
                    return;
                }
                NewsEntity info = GsonUtil.getGson().fromJson(response, NewsEntity.class);
                // Rows are used only when status equals "success" exactly.
                if (TextUtils.equals(info.getStatus(), "success")) {
                    if (page == 1) {
                        mDatas.clear();
                    }
                    // A short page marks the end. With limit 20, 7 rows turns load-more off.
                    // Exactly 20 keeps it on, even if the following page comes back empty.
                    if (info.getResult().size() < limit) {
                        mRefreshLayout.setEnableLoadmore(false);
                    } else {
                        mRefreshLayout.setEnableLoadmore(true);
                    }
                    mDatas.addAll(info.getResult());
                    mAdapterNews.notifyDataSetChanged();
                } else {
                    // A non-success status rolls page back like a failed request and shows the
                    // server's msg.
                    if (page > 1) page--;
                    showToast(info.getMsg());
                }
            }
        }).getParms(httpParams, "notice");
    }

    @OnClick(R.id.toolbar_ivBack)
    public void onViewClicked(View view) {
        // Only the toolbar back button is bound to this method, so the id check is just a guard.
        if (view.getId() == R.id.toolbar_ivBack) {
            RxActivityTool.finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because these helpers are dropped here, the callback checks isDestroyed before it uses
        // mLoadingModule.
        mHttpUtil = null;
        mLoadingModule = null;
    }
}
