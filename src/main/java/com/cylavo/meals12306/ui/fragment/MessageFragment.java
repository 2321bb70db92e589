/*
 * Shows a paged list of notices from the server, with pull-to-refresh and load-more. initView sets
 * the title, wraps the loading overlay in a retrying LoadingModule, and gives the RecyclerView a
 * DelegateAdapter with one adapter bound to mDatas, then starts the first load. Each load sends
 * page, type 1 and limit to "notice" through one shared HttpUtil. The callback ends the overlay or
 * the refresh animation, then replaces or extends mDatas. It turns load-more on or off depending
 * on whether a full page came back. mDatas is the adapter's own list, so it is changed in place
 * and followed by notifyDataSetChanged.
 */
package com.cylavo.meals12306.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.adapter.AdapterMessage;
import com.cylavo.meals12306.entity.down.NewsEntity;
import com.cylavo.meals12306.ui.base.BaseFragment;
import com.cylavo.meals12306.utils.GsonUtil;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.utils.RefreshUtil;
import com.cylavo.meals12306.view.widgt.LoadingModule;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */

public class MessageFragment extends BaseFragment {
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.toolbar_tvTitle) TextView mTvTitle;
    @BindView(R.id.loading) LinearLayout mLoading;
    @BindView(R.id.toolbar_ivBack) View vBack;

    /**
     * Overlay shown over the list until the first reply. Its retry path calls loadData again.
     */
    private LoadingModule mLoadingModule;
    private AdapterMessage mAdapterMessage;

    /**
     * Created on the first load and reused afterwards. Each load replaces its callback.
     */
    private HttpUtil mHttpUtil=null;

    /**
     * Pages start at 1. A refresh resets page to 1 and load-more increments it before requesting;
     * a failed load-more decrements it again, so the next pull asks for the same page.
     */
    private int page=1;
    /**
     * Also the page-full test: a reply with fewer items than this turns load-more off.
     */
    private int limit=20;
    /**
     * The same list object is handed to the adapter, so it must be cleared and filled in place,
     * never replaced.
     */
    private List<NewsEntity.ResultBean> mDatas=new ArrayList<>();

    /**
     * The bundle is ignored and every call returns a new, argument-free fragment.
     */
    public static MessageFragment getInstance(Bundle bundle) {
        return new MessageFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        vBack.setVisibility(View.GONE);
        mTvTitle.setText(getString(R.string.message));

        mLoadingModule = new LoadingModule(mLoading) {
            @Override
            public void loadPageData() {
                MessageFragment.this.loadData();
            }
        };

        RefreshUtil.setRefreshHeaderAndFooter(mRefreshLayout);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets up to 20 spare item views of view type 0 be kept for reuse.
        viewPool.setMaxRecycledViews(0, 20);
        mRecyclerView.setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        mAdapterMessage = new AdapterMessage(mContext,new LinearLayoutHelper());
        mAdapterMessage.setDataList(mDatas);
        delegateAdapter.addAdapter(mAdapterMessage);
        mRecyclerView.setAdapter(delegateAdapter);

        initEvent();
        loadData();

    }

    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh always starts again from the first page. The callback then clears
                // mDatas because page is 1.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                page++;
                loadData();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void loadData() {
        HttpParams params=new HttpParams();
        params.put("page",String.valueOf(page));
        params.put("type",String.valueOf(1));
        params.put("limit",String.valueOf(limit));
        // The callback is set before the request is sent through the chained getParms call, so the
        // reply goes to this closure.
        if (mHttpUtil == null) mHttpUtil = new HttpUtil(mContext);
            mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
                @Override
                public void onCall(int status, String result) {
                    // A late reply after the page is gone (views unbound) has nothing left to show.
                    if (getView() == null) return;
                    // While the overlay is visible, the reply belongs to the load it covers:
                    // failure shows the error icon and success hides the overlay. Otherwise both
                    // refresh and load-more are finished, since either one may be running.
                    if (mLoading.getVisibility() == View.VISIBLE) {
                        if (status == -1){
                            mLoadingModule.showErrorIcon();
                        }else {
                            mLoadingModule.hideRootView();
                        }
                    } else {
                        mRefreshLayout.finishRefreshing();
                        mRefreshLayout.finishLoadmore();
                    }
                    // A status of -1 means failure. result then holds error text, not JSON.
                    if (status == -1) {
                        if (page > 1) page--;
                        showToast(result);
                        return;
                    }
                    // Parsed only on non-failure status. The body's own status string then decides
                    // success.
                    NewsEntity entity= GsonUtil.getGson().fromJson(result,NewsEntity.class);
                    if (TextUtils.equals(entity.getStatus(),"success")){
                        // Page 1 replaces the list. For example, a refresh after three pages drops
                        // 60 items before the new 20 are added.
                        if(page ==1){
                            mDatas.clear();
                        }
                        // With limit 20, a reply of 12 items turns load-more off, and a reply of
                        // exactly 20 keeps it on, even if no further page exists.
                        if(entity.getResult().size()<limit){
                            // 不能加载更多
                            mRefreshLayout.setEnableLoadmore(false);
                        }else {
                            mRefreshLayout.setEnableLoadmore(true);
                        }
                        mDatas.addAll(entity.getResult());
                        mAdapterMessage.notifyDataSetChanged();
                    }else {
                        if (page > 1) page--;
                        showToast(entity.getMsg());
                    }
                }
            }).getParms(params,"notice");
    }

    @Override
    public void onDestroy() {
        // Drops the helper and overlay module. A later request made on this fragment would create
        // a new HttpUtil.
        super.onDestroy();
        mHttpUtil = null;
        mLoadingModule = null;
    }

}
