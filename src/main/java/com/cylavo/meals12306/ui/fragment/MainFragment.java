/*
 * Runs the home screen: a banner carousel and two news teasers at the top, and below them a form
 * that picks a train and a leg of its route and then asks for the meals on sale for that leg. On
 * load or pull-to-refresh, loadData fetches the banner, and its success callback starts
 * loadNewsRecomment, so the two requests always run in that order. Typing a train number in
 * KeyboardPop runs requestRailInfo, which fills the shared RailInfoInstance with the train's stop
 * list. The start and end pickers read that list, and the order button checks all three fields
 * before startOrder sends the stop numbers. All requests share one HttpUtil whose callback is
 * replaced right before each send.
 */
package com.cylavo.meals12306.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxImageTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.entity.down.BannerEntity;
import com.cylavo.meals12306.entity.down.GoodsEntity;
import com.cylavo.meals12306.entity.down.NewsEntity;
import com.cylavo.meals12306.entity.down.RailInfoEntity;
import com.cylavo.meals12306.entity.instance.DishInfoInstance;
import com.cylavo.meals12306.entity.instance.RailInfoInstance;
import com.cylavo.meals12306.ui.activity.NewsActivity;
import com.cylavo.meals12306.ui.activity.NewsAndMessageDetailActivity;
import com.cylavo.meals12306.ui.activity.OrderingMealsActivity;
import com.cylavo.meals12306.ui.activity.TouristAttractionActivity;
import com.cylavo.meals12306.ui.base.BaseFragment;
import com.cylavo.meals12306.utils.DateUtil;
import com.cylavo.meals12306.utils.DialogUtil;
import com.cylavo.meals12306.utils.GsonUtil;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.utils.ImageUtil;
import com.cylavo.meals12306.utils.KeyboardStateObserver;
import com.cylavo.meals12306.utils.RefreshUtil;
import com.cylavo.meals12306.view.NetworkImageHolderView;
import com.cylavo.meals12306.view.dialog.KeyboardPop;
import com.cylavo.meals12306.view.widgt.LoadingModule;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife from the activity_main layout.
     */
    @BindView(R.id.rl_banner_root)
    RelativeLayout mRlBannerRoot;
    @BindView(R.id.tv_train_times)
    TextView mTvTrainTimes;
    @BindView(R.id.iv_delete)
    LinearLayout mIvDelete;
    @BindView(R.id.tv_start_station)
    TextView mTvStartStation;
    @BindView(R.id.tv_end_station)
    TextView mTvEndStation;
    @BindView(R.id.ll_bottom_root)
    LinearLayout mLlBottomRoot;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.loading)
    LinearLayout mLoading;
    @BindView(R.id.et_date)
    EditText mEtDate;
    @BindView(R.id.banner)
    ConvenientBanner mBanner;
    @BindView(R.id.ll_recomment_container)
    LinearLayout mLlRecommentContainer;
    /**
     * Drives the first-load spinner and error icon; its reload hook reruns loadData.
     */
    private LoadingModule mLoadingView = null;
    /**
     * Created lazily and shared by every request; each request installs its own callback first, so
     * only the latest callback is in effect.
     */
    private HttpUtil mHttpUtil = null;
    private DialogUtil mDialogUtil = null;

    /**
     * 存放轮播图数据
     */
    private List<BannerEntity.ResultBean> mBannerData = new ArrayList<>();
    /**
     * Rebuilt each time a station picker opens; for the end picker it holds only the stops from
     * the chosen start onward.
     */
    private List<RailInfoEntity.ResultBean.ListBean> mPickerList = new ArrayList<>();
    private KeyboardPop keyboardPop;
    /**
     * Shared singleton holding the loaded stop list and the chosen start and end stops that
     * startOrder sends.
     */
    private RailInfoInstance railInfoInstance;
    //当前选中的站点（1:起始站，2:终点站）
    private int currentSelectStationType = -1;
    //当前起始站的索引
    private int currentSelectStationIndex = 0;
    //保存当前车次
    private String currentTrainCode = "";

    /**
     * Always returns a new fragment.
     */
    public static MainFragment getInstance(Bundle bundle) {
        return new MainFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mLoading.setVisibility(View.VISIBLE);
        Log.i("FAN", "initView");
        // Whenever the loading module asks for page data, the whole banner-then-news chain runs
        // again.
        mLoadingView = new LoadingModule(mLoading) {
            @Override
            public void loadPageData() {
                loadData();
            }
        };
        railInfoInstance = RailInfoInstance.getInstance();
        // Prefills the date field with today's date followed by the localized "today" label.
        mEtDate.setText(DateUtil.getCharDate(System.currentTimeMillis()) + " " + getString(R.string.today));
        // The clear button stays hidden until a train lookup succeeds.
        mIvDelete.setVisibility(View.GONE);
        RefreshUtil.setRefreshHeader(mRefreshLayout);
        // Listeners are attached before the first request is sent.
        initEvent();
        loadData();
    }

    private void initEvent() {
        // A pull-down reloads the banner and then the news, the same as the first load.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadData();
            }
        });
        //监听软键盘的事件
        KeyboardStateObserver.getKeyboardStateObserver(getActivity()).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                // Hides the bottom bar while the soft keyboard is open and shows it again when the
                // keyboard closes.
                mLlBottomRoot.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHide() {
                mLlBottomRoot.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 加载页面数据
     */
    private void loadData() {
        // The callbacks below treat a visible loading layout as the first load and anything else
        // as a pull-to-refresh.
        if (mHttpUtil == null)
            mHttpUtil = new HttpUtil(mContext);
        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int status, String result) {
                // A late reply after the page is gone (views unbound) has nothing left to show.
                if (getView() == null) return;
                // On the first load, a banner failure shows the error icon and stops, so the news
                // request is never sent. During pull-to-refresh it closes the refresh header.
                if (mLoading.getVisibility() == View.VISIBLE) {
                    if (status == -1)
                        mLoadingView.showErrorIcon();
                } else if (status == -1) {
                    mRefreshLayout.finishRefreshing();
                }
                if (status == -1) {
                    showToast(result);
                    return;
                }
                // The news request is sent before the banner reply is parsed, so it also goes out
                // when the banner status is not success. It replaces the shared callback, which is
                // no longer needed because this reply is already being handled.
                loadNewsRecomment();
                BannerEntity bannerEntity = GsonUtil.getGson().fromJson(result, BannerEntity.class);
                if (TextUtils.equals(bannerEntity.getStatus(), "success")) {
                    if (bannerEntity.getResult() != null) {
                        //设置轮播图数据
                        mBannerData.clear();
                        // The list is cleared and refilled rather than reassigned, so mBannerData
                        // keeps the same list object.
                        mBannerData.addAll(bannerEntity.getResult());
                        setBanner(bannerEntity);
                    }
                } else {
                    showToast(bannerEntity.getMsg());
                }
            }
        }).getParms(null, "banner");
    }

    /**
     * 加载新闻推荐
     */
    private void loadNewsRecomment() {
        HttpParams recommendParams = new HttpParams();
        // Asks for page 1 of type-2 notices, at most two items, matching the two teaser slots.
        recommendParams.put("page", String.valueOf(1));
        recommendParams.put("type", String.valueOf(2));
        recommendParams.put("limit", String.valueOf(2));
        if (mHttpUtil == null)
            mHttpUtil = new HttpUtil(mContext);
        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int status, String result) {
                // A late reply after the page is gone (views unbound) has nothing left to show.
                if (getView() == null) return;
                // On the first load, a news failure shows the error icon and a success hides the
                // loading view. On a refresh both the refresh and load-more indicators are closed,
                // whether the request worked or not.
                if (mLoading.getVisibility() == View.VISIBLE) {
                    //初始化加载动画
                    if (status == -1)
                        mLoadingView.showErrorIcon();
                    else
                        mLoadingView.hideRootView();
                } else {
                    //下拉刷新
                    mRefreshLayout.finishRefreshing();
                    //上拉加载
                    mRefreshLayout.finishLoadmore();
                }
                if (status == -1) {
                    showToast(result);
                    return;
                }
                NewsEntity newsRecommendEntity = GsonUtil.getGson().fromJson(result, NewsEntity.class);
                if (TextUtils.equals(newsRecommendEntity.getStatus(), "success")) {
                    // A success with a null result leaves the existing teasers untouched.
                    if (newsRecommendEntity.getResult() != null)
                        displayRecommendData(newsRecommendEntity.getResult());
                } else {
                    showToast(newsRecommendEntity.getMsg());
                }
            }
        }).getParms(recommendParams, "notice");
    }

    private void setBanner(BannerEntity bannerEntity) {
        //设置广告轮播
        mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, bannerEntity.getResult());
    }

    @OnClick({R.id.ll_dish_root, R.id.btn_order, R.id.tv_end_station, R.id.tv_start_station,
            R.id.ll_train_times, R.id.iv_delete, R.id.ll_tourist_attraction, R.id.ll_more, R.id.ll_news_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_news_root:
            // Both the news block and the "more" link open the news list.
            case R.id.ll_more:
                RxActivityTool.skipActivity(mContext, NewsActivity.class);
                break;
            case R.id.ll_tourist_attraction:
                // Attractions and dishes open the same screen and differ only by the TYPE extra.
                skipAttractionActivity(TouristAttractionActivity.TOURIST);
                break;
            case R.id.ll_dish_root:
                skipAttractionActivity(TouristAttractionActivity.DISH);
                break;
            case R.id.iv_delete:
                //清空信息
                mTvTrainTimes.setText("");
                mTvStartStation.setText("");
                mTvEndStation.setText("");
                // Resets the shared train data as well as the text fields. The start index goes
                // back to 0 so the next start picker opens at the first stop.
                railInfoInstance.clear();
                currentSelectStationIndex = 0;
                currentTrainCode = "";
                mIvDelete.setVisibility(View.GONE);
                break;
            case R.id.btn_order:
                // Checks train, then start, then end; only the first empty field is reported
                // before returning.
                if (TextUtils.isEmpty(getTextValue(mTvTrainTimes))) {
                    showToast(getString(R.string.select_train_times));
                    return;
                }
                if (TextUtils.isEmpty(getTextValue(mTvStartStation))) {
                    showToast(getString(R.string.select_start_station));
                    return;
                }
                if (TextUtils.isEmpty(getTextValue(mTvEndStation))) {
                    showToast(getString(R.string.select_end_station));
                    return;
                }
                startOrder();
                break;
            case R.id.tv_start_station:
                // The start picker needs a loaded stop list, so without one the user is asked for
                // a train number first.
                if (railInfoInstance.getRailInfoList() == null || railInfoInstance.getRailInfoList().size() == 0) {
                    showToast(getString(R.string.select_train_times));
                    return;
                }
                currentSelectStationType = 1;
                showMySelectStationPicker();
                break;
            case R.id.tv_end_station:
                //请先选择始发车站
                if (TextUtils.isEmpty(getTextValue(mTvStartStation))) {
                    showToast(getString(R.string.select_start_station));
                    return;
                }
                currentSelectStationType = 2;
                showMySelectStationPicker();
                break;
            case R.id.ll_train_times:
                showKeyboardPop(view);
                break;
        }
    }

    private void skipAttractionActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        RxActivityTool.skipActivity(mContext, TouristAttractionActivity.class, bundle);
    }

    /**
     * 下拉选择车站
     */
    private void showMySelectStationPicker() {
        mPickerList.clear();
        // The start picker lists every stop. The end picker lists the stop list from
        // currentSelectStationIndex to the end: with ten stops and start index 3, it holds stops 3
        // to 9, starting with the start stop itself.
        if (currentSelectStationType == 1) {
            mPickerList.addAll(railInfoInstance.getRailInfoList());
        } else {
            for (int i = currentSelectStationIndex; i < railInfoInstance.getRailInfoList().size(); i++) {
                mPickerList.add(railInfoInstance.getRailInfoList().get(i));
            }
        }
        SinglePicker<RailInfoEntity.ResultBean.ListBean> picker = new SinglePicker<>(getActivity(), mPickerList);
        picker.setCanceledOnTouchOutside(false);
        picker.setTopLineColor(0x884987dc);
        picker.setSubmitTextColor(Color.parseColor("#4987dc"));
        picker.setCancelTextColor(getResources().getColor(R.color._6));
        picker.setLineSpaceMultiplier(2.2f);
        picker.setTextSize(16);
        picker.setTextColor(Color.parseColor("#4987dc"));
        picker.setTitleText(getString(R.string.seat_number));
        picker.setPressedTextColor(Color.GRAY);
        picker.setDividerColor(Color.parseColor("#884987dc"));
        picker.setContentPadding(10, 8);
        String title = "";
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<RailInfoEntity.ResultBean.ListBean>() {
            @Override
            public void onItemPicked(int index, RailInfoEntity.ResultBean.ListBean item) {
                // For the start picker, the index counts from the first stop of the whole list, so
                // it can be stored as the cut-off for the end picker. Choosing a new start blanks
                // the end field so the end must be picked again.
                if (currentSelectStationType == 1) {
                    currentSelectStationIndex = index;
                    mTvEndStation.setText("");
                    mTvStartStation.setText(item.getStation_name());
                    railInfoInstance.setStartStationData(item);
                } else if (currentSelectStationType == 2) {
                    // The end picker's index counts from the cut and is not stored; only the
                    // chosen stop is kept.
                    mTvEndStation.setText(item.getStation_name());
                    railInfoInstance.setEndStationData(item);
                }
            }
        });
        if (currentSelectStationType == 1) {
            //判断是起点站选择还是终点站选择
            title = getString(R.string.starting_station_1);
            // The start picker reopens on the stop picked before. The end picker opens on its
            // first entry, which is the start stop.
            picker.setSelectedIndex(currentSelectStationIndex);
        } else if (currentSelectStationType == 2) {
            picker.setSelectedIndex(0);
            title = getString(R.string.terminal_1);
        }
        // Replaces the generic title set earlier with the start or end title.
        picker.setTitleText(title);
        picker.show();
    }

    /**
     * 弹出自定义数字键盘
     */
    private void showKeyboardPop(View view) {
        // The popup and its listener are created once on first use and reused afterwards.
        if (keyboardPop == null) {
            keyboardPop = new KeyboardPop(mContext);
            keyboardPop.createPopup();
            keyboardPop.setOnKeyClicked(new KeyboardPop.OnKeyClicked() {
                @Override
                public void onValue(String value) {
                    // The typed number is saved before the request, so the popup is prefilled with
                    // it next time even if the lookup fails.
                    currentTrainCode = value;
                    //请求车次
                    requestRailInfo(value);
                }
            });
        }
        // The popup is built once and reused, and it is prefilled each time with the typed train
        // number.
        keyboardPop.setTextValue(currentTrainCode);
        // Shown at the bottom of the window that holds the tapped row.
        keyboardPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 请求车次信息
     *
     * @param trains 车次
     */
    private void requestRailInfo(String trains) {
        if (mHttpUtil == null)
            mHttpUtil = new HttpUtil(mContext);
        if (mDialogUtil == null)
            mDialogUtil = new DialogUtil(mContext);
        // The waiting dialog stays up until the reply arrives.
        mDialogUtil.showDialog(getString(R.string.waiting));
        HttpParams params = new HttpParams();
        params.put("trainCode", trains);
        // The lookup is for today's date, in the date-only format from DateUtil.
        params.put("date", DateUtil.getDateNoH_M_S(System.currentTimeMillis()));
        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int status, String result) {
                // A late reply after the page is gone (views unbound) has nothing left to show.
                if (getView() == null) return;
                // While the page is up, the waiting dialog is closed on every reply, failure
                // included, before anything else runs.
                mDialogUtil.dismissDialog();
                if (status == -1) {
                    showToast(result);
                    return;
                }
                RailInfoEntity railInfoEntity = GsonUtil.getGson().fromJson(result, RailInfoEntity.class);
                if (TextUtils.equals(railInfoEntity.getStatus(), "success")) {
                    RailInfoEntity.ResultBean resultBean = railInfoEntity.getResult();
                    // Counts as found only when the outer status is success, the state is "1" and
                    // the stop list is non-null and non-empty. Any other case shows a message and
                    // leaves earlier train data in place.
                    if (TextUtils.equals(resultBean.getState(), "1") && resultBean.getList() != null) {
                        if (resultBean.getList().size() > 0) {
                            //success
                            railInfoInstance.setRailInfoList(resultBean.getList());
                            // Shows the train number with the trimmed names of its first and last
                            // stops; train K1 with stops X to Y shows "K1 (X → Y)".
                            mTvTrainTimes.setText(trains + " (" + resultBean.getList().get(0).getStation_name().trim() + " → "
                                    + resultBean.getList().get(resultBean.getList().size() - 1).getStation_name().trim() + ")");
                            // A new train invalidates any chosen stations, so both fields are
                            // blanked.
                            mTvStartStation.setText("");
                            mTvEndStation.setText("");
                            // The keypad closes only on success; on failure it stays open so the
                            // number can be retyped.
                            keyboardPop.dismiss();
                            mIvDelete.setVisibility(View.VISIBLE);
                        } else {
                            showToast("当前车次不存在");
                        }
                    } else {
                        showToast(resultBean.getMsg());
                    }
                } else {
                    showToast(railInfoEntity.getMsg());
                }
            }
        }).getParms(params, "railInformation");
    }

    /**
     * 开始点餐
     */
    private void startOrder() {
        if (mHttpUtil == null)
            mHttpUtil = new HttpUtil(mContext);
        if (mDialogUtil == null)
            mDialogUtil = new DialogUtil(mContext);
        mDialogUtil.showDialog(getString(R.string.waiting));
        HttpParams paramsGoods = new HttpParams();
        // Requires a non-empty stop list and chosen start and end stops. The train code comes from
        // the first stop's entry rather than the typed text.
        paramsGoods.put("trainCode", railInfoInstance.getRailInfoList().get(0).getStation_train_code());
        paramsGoods.put("start_station_no", railInfoInstance.getStartStationData().getStation_no());
        paramsGoods.put("end_station_no", railInfoInstance.getEndStationData().getStation_no());
        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int status, String result) {
                // A late reply after the page is gone (views unbound) has nothing left to show.
                if (getView() == null) return;
                mDialogUtil.dismissDialog();
                if (status == -1) {
                    showToast(result);
                    return;
                }
                GoodsEntity goodsEntity = GsonUtil.getGson().fromJson(result, GoodsEntity.class);
                if (TextUtils.equals(goodsEntity.getStatus(), "success")) {
                    // A success with a null result means the leg has no goods for sale, so no
                    // screen is opened.
                    if (goodsEntity.getResult() == null) {
                        showToast("当前车次尚无商品");
                    } else {
                        // The goods are stored in the shared DishInfoInstance before the ordering
                        // screen opens.
                        DishInfoInstance.getInstance().setGoodsDatas(goodsEntity.getResult());
                        RxActivityTool.skipActivity(mContext, OrderingMealsActivity.class);
                    }
                } else {
                    showToast(goodsEntity.getMsg());
                }
            }
        }).getParms(paramsGoods, "goods");
    }

    /**
     * 显示推荐数据
     *
     * @param recommendData
     */
    private void displayRecommendData(List<NewsEntity.ResultBean> recommendData) {
        mLlRecommentContainer.removeAllViews();
        // At most the first two items are shown: with five results only items 0 and 1 are added,
        // and with one result only one view is added.
        for (int i = 0; i < recommendData.size(); i++) {
            if (i > 1) break;
            mLlRecommentContainer.addView(getRecommentView(recommendData.get(i)));
        }
    }

    private View getRecommentView(NewsEntity.ResultBean resultBean) {
        // Inflated without a parent, so its layout params are built and set by hand.
        View view = View.inflate(mContext, R.layout.layout_recommend, null);
        view.setPadding(RxImageTool.dip2px(5), 0, RxImageTool.dip2px(5), 0);
        // Weight 1 makes the teasers share the container's space evenly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(params);
        ImageView ivCover = view.findViewById(R.id.iv_cover);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvDate = view.findViewById(R.id.tv_date);
        ImageUtil.loadCornerImage(mContext, resultBean.getCover(), RxImageTool.dip2px(2), ivCover);
        tvContent.setText(resultBean.getAbstractX());
        // Keeps only the text before the first space, so a date-and-time value shows just its date
        // part.
        tvDate.setText(resultBean.getUpdated_at().split(" ")[0]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The detail screen gets the NEWS_DETAIL type and the whole news item as a
                // Serializable extra.
                bundle.putInt("TYPE", NewsAndMessageDetailActivity.NEWS_DETAIL);
                bundle.putSerializable("NEWS_DATA", resultBean);
                RxActivityTool.skipActivity(mContext, NewsAndMessageDetailActivity.class, bundle);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        mBanner.startTurning(2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mBanner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helpers; late request callbacks return early because getView() is null by
        // then.
        mHttpUtil = null;
        mDialogUtil = null;
        mLoadingView = null;
    }
}
