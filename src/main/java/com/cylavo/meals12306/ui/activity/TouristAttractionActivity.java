/*
 * Lists either tourist attractions or food, chosen by a TYPE extra, in a two-column grid that
 * pages through a server endpoint. initView sets the title, builds the grid and the loading
 * module, wires pull-to-refresh and load-more, and requests the first page. Every later request
 * goes through loadData, which uses the shared page counter. The mDatas list is handed to the
 * adapter once, so replies change the screen by clearing or appending to that list and then
 * notifying the adapter. The loading panel covers the first request, and the refresh layout's
 * spinners cover the later ones.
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
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxImageTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.adapter.AdapterTouristAttraction;
import com.cylavo.meals12306.entity.down.TouristAttractionEntity;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.utils.GsonUtil;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.utils.RefreshUtil;
import com.cylavo.meals12306.view.widgt.LoadingModule;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class TouristAttractionActivity extends BaseActivity {
    /**
     * 旅游
     */
    public static final int TOURIST = 1;
    /**
     * 美食
     */
    public static final int DISH = 2;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading)
    LinearLayout mLoading;
    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;

    private AdapterTouristAttraction mAdapterTourist;
    /**
     * 请求工具
     */
    private HttpUtil mHttpUtil = null;
    /**
     * 页面加载状态
     */
    private LoadingModule mLoadingModule = null;
    /**
     * 第几页
     */
    private int page = 1;
    /**
     * 每页条数
     */
    private int limit = 40;

    /**
     * 加载数据
     */
    private List<TouristAttractionEntity.ResultBean.DataBean> mDatas = new ArrayList<>();

    /**
     * 类型
     */
    private int type = TOURIST;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Any value other than TOURIST, including an unknown one, gets the food title but is still
        // sent to the server exactly as given.
        type = getIntent().getIntExtra("TYPE", TOURIST);

        if(type == TOURIST) {
            mTvTitle.setText(getString(R.string.tourist_attraction));
        } else {
            mTvTitle.setText(getString(R.string.delicious_food));
        }

        /** LoadingModule */
        mLoadingModule = new LoadingModule(mLoading) {
            @Override
            public void loadPageData() {
                TouristAttractionActivity.this.loadData();
            }
        };

        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_divide_block));
        // 设置刷新view
        RefreshUtil.setRefreshHeaderAndFooter(mRefreshLayout);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        // Allows up to 20 item views of view type 0 to be kept in the pool for reuse.
        viewPool.setMaxRecycledViews(0, 20);

        // Sets two columns with 12dp side margins and a 10dp gap between them. With auto-expand
        // off, a last row holding a single item keeps it in one column instead of stretching it.
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setMarginRight(RxImageTool.dip2px(12));
        helper.setMarginLeft(RxImageTool.dip2px(12));
        helper.setHGap(RxImageTool.dip2px(10));
        helper.setAutoExpand(false);

        mAdapterTourist = new AdapterTouristAttraction(mContext, helper);
        // The adapter receives the same list object that loadData later clears and fills, so that
        // field must not be replaced with a new list.
        mAdapterTourist.setDataList(mDatas);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(mAdapterTourist);
        mRecyclerView.setAdapter(delegateAdapter);

        initEvent();
        loadData();
    }

    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1, which makes the reply replace the list
                // instead of appending to it.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Moves to the next page before the request is sent; a failed reply moves back.
                page++;
                loadData();
            }
        });
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_news;
    }

    @OnClick(R.id.toolbar_ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_ivBack:
                RxActivityTool.finishActivity(this);
                break;

        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The HttpUtil is created once and reused, and each call installs a fresh callback before
        // sending the request.
        if (mHttpUtil == null) {
            mHttpUtil = new HttpUtil(mContext);
        }

        HttpParams httpParams = new HttpParams();
        // Values are sent as strings; for example, page=2, limit=40, type=1 asks for the second
        // page of attractions.
        httpParams.put("page", String.valueOf(page));
        httpParams.put("limit", String.valueOf(limit));
        httpParams.put("type", String.valueOf(type));

        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int code, String content) {
                // A late reply after onDestroy dropped the loading module has nothing left to show.
                if (isDestroyed()) return;
                // 页面数据没加载完成之前，显示加载状态
                if (mLoading.getVisibility() == View.VISIBLE) {
                    // A code of -1 marks a failed request, and content then holds the message to
                    // show.
                    if (code == -1) {
                        mLoadingModule.showErrorIcon();
                    } else {
                        mLoadingModule.hideRootView();
                    }
                } else {
                    //更新数据完成，隐藏刷新状态
                    mRefreshLayout.finishRefreshing();
                    mRefreshLayout.finishLoadmore();
                }

                if (code == -1) {
                    // Undoes the load-more increment so that the next attempt asks for the same
                    // page. Page 1 is never lowered.
                    if (page > 1) page--;
                    showToast(content);
                    return;
                }

                TouristAttractionEntity entity = GsonUtil.getGson().fromJson(content, TouristAttractionEntity.class);
                if (TextUtils.equals(entity.getStatus(), "success")) {
                    // A success reply without data stops load-more and leaves both the list and
                    // the page as they are.
                    if(entity.getResult() == null || entity.getResult().getData() == null) {
                        mRefreshLayout.setEnableLoadmore(false);
                        return;
                    }

                    if (page == 1) {
                        mDatas.clear();
                    }

                    // 当加载的数据不够最大数，就不再加载更多了
                    if (entity.getResult().getData().size() < limit) {
                        mRefreshLayout.setEnableLoadmore(false);
                    } else {
                        mRefreshLayout.setEnableLoadmore(true);
                    }
                    mDatas.addAll(entity.getResult().getData());
                    mAdapterTourist.notifyDataSetChanged();
                } else {
                    // A non-success status also rolls back the page and shows the server's
                    // message.
                    if (page > 1) page--;
                    showToast(entity.getMsg());
                }
            }
        }).getParms(httpParams, "strategy");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mHttpUtil = null;
        mLoadingModule = null;
    }
}
