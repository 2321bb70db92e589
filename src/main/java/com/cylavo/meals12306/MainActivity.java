/*
 * Home screen: shows a banner carousel, lets the user key in a train number, pick boarding and
 * alighting stops from that train's stop list, and ask the server for the goods sold between them.
 * Three requests share one HttpUtil: the banner load (at start and on pull-to-refresh), the
 * stop-list lookup fired from the keypad popup, and the goods lookup fired by the order button.
 * Each request sets its callback on the helper just before calling getParms. The stop list and
 * both chosen stops live in the RailInfoInstance singleton, which the picker writes and startOrder
 * reads. onDestroy drops the helpers, and every callback returns early once the activity is
 * destroyed.
 */
package com.cylavo.meals12306;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxDeviceTool;
import com.cylavo.meals12306.entity.down.BannerEntity;
import com.cylavo.meals12306.entity.down.GoodsEntity;
import com.cylavo.meals12306.entity.down.RailInfoEntity;
import com.cylavo.meals12306.entity.instance.DishInfoInstance;
import com.cylavo.meals12306.entity.instance.RailInfoInstance;
import com.cylavo.meals12306.ui.activity.NewsActivity;
import com.cylavo.meals12306.ui.activity.OrderingMealsActivity;
import com.cylavo.meals12306.ui.activity.TouristAttractionActivity;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.utils.DateUtil;
import com.cylavo.meals12306.utils.DialogUtil;
import com.cylavo.meals12306.utils.GsonUtil;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.utils.KeyboardStateObserver;
import com.cylavo.meals12306.utils.RefreshUtil;
import com.cylavo.meals12306.view.NetworkImageHolderView;
import com.cylavo.meals12306.view.dialog.KeyboardPop;
import com.cylavo.meals12306.view.widgt.LoadingModule;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.banner)
    ConvenientBanner mBanner;
    @BindView(R.id.ll_bottom_root)
    LinearLayout mLlBottomRoot;
    @BindView(R.id.et_date)
    EditText mEtDate;
    @BindView(R.id.tv_train_times)
    TextView mTvTrainTimes;
    @BindView(R.id.tv_start_station)
    TextView mTvStartStation;
    @BindView(R.id.tv_end_station)
    TextView mTvEndStation;
    @BindView(R.id.iv_delete)
    LinearLayout mIvDelete;
    @BindView(R.id.loading)
    LinearLayout mLoading;

    /**
     * Wraps the mLoading overlay; its loadPageData hook is routed back to loadData.
     */
    private LoadingModule mLoadingView = null;
    /**
     * Created lazily by whichever request runs first, then shared by all three request methods;
     * set to null in onDestroy.
     */
    private HttpUtil mHttpUtil = null;
    /**
     * Progress dialog around the stop-list and goods requests, created lazily on first use.
     */
    private DialogUtil mDialogUtil = null;
    private List<BannerEntity.ResultBean> mBannerData = new ArrayList<>();
    /**
     * Singleton holding the looked-up stop list and the chosen start and end stops; the pickers
     * fill it, the delete button clears it, and startOrder reads all three.
     */
    private RailInfoInstance railInfoInstance;
    /**
     * Backing list handed to the station picker, cleared and refilled on every
     * showMySelectStationPicker call.
     */
    private List<RailInfoEntity.ResultBean.ListBean> mPickerList = new ArrayList<>();

    /**
     * Window in milliseconds within which a second back press exits.
     */
    private final static int TIME_INTERVAL = 2000;
    /**
     * Time of the last back press that only showed the exit hint; it starts at 0, so the first
     * press never exits because 0 + 2000 is far below the current time.
     */
    private long mBackPressed;

    /**
     * Which text view the open picker fills: -1 before any pick, otherwise one of the two
     * constants below, read again inside the picker callback.
     */
    private int currentSelectStationType = -1;
    private static final int CURRENT_SELECT_START_STATION_TYPE = 1;
    private static final int CURRENT_SELECT_END_STATION_TYPE = 2;

    /**
     * Index into the full stop list, since the start picker shows every stop; the end picker lists
     * from this index onward. The delete button resets it to 0.
     */
    private int currentSelectStationIndex = 0; // 当前起始站的位置，用于计算动态可选终站列表
    /**
     * Built on the first keypad open and reused afterwards.
     */
    private KeyboardPop keyboardPop;

    private String currentTrainCode = "";  // 当前查询的车次

    @Override
    public int initLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The overlay stays visible until the first banner reply; loadData's callback uses this
        // visibility to tell the first load apart from a pull-to-refresh.
        mLoading.setVisibility(View.VISIBLE);

        mLoadingView = new LoadingModule(mLoading) {
            @Override
            public void loadPageData() {
                loadData();
            }
        };

        // Banner height is 5/8 of the screen width, e.g. 1080 px wide gives 675 px.
        mBanner.getLayoutParams().height = RxDeviceTool.getScreenWidth(mContext) * 5 / 8;
        railInfoInstance = RailInfoInstance.getInstance();
        mEtDate.setText(DateUtil.getCharDate(System.currentTimeMillis()) + " " + getString(R.string.today));
        // The delete button stays hidden until a train lookup succeeds.
        mIvDelete.setVisibility(View.GONE);
        RefreshUtil.setRefreshHeader(mRefreshLayout);
        initEvent();
        loadData();

    }

    /**
     * Pull-to-refresh reloads the banner, and the bottom bar is hidden while the soft keyboard is
     * up and shown again when it closes.
     */
    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadData();
            }
        });
        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        mLlBottomRoot.setVisibility(View.GONE);
                    }

                    @Override
                    public void onKeyboardHide() {
                        mLlBottomRoot.setVisibility(View.VISIBLE);

                    }
                });
    }


    /**
     * Requests the "banner" endpoint with no parameters and fills the carousel from a "success"
     * reply with a non-null result. A non-success status shows the server's msg instead.
     */
    private void loadData() {
        if (mHttpUtil == null) {
            mHttpUtil = new HttpUtil(mContext);
        }
        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int code, String data) {
                // A reply that lands after onDestroy dropped the helpers has nothing left to show.
                if (isDestroyed()) return;
                // A visible overlay means this is the first load: on failure (code -1) it switches
                // to its error icon, otherwise it is hidden. A hidden overlay means a
                // pull-to-refresh, so only the refresh header is stopped.
                if (mLoading.getVisibility() == View.VISIBLE) {
                    if (code == -1) {
                        mLoadingView.showErrorIcon();
                    } else {
                        mLoadingView.hideRootView();
                    }
                } else {
                    mRefreshLayout.finishRefreshing();
                }
                // On code -1, data holds the error text rather than JSON, so it is shown as a
                // toast and parsing is skipped.
                if (code == -1) {
                    showToast(data);
                    return;
                }
                BannerEntity bannerEntity = GsonUtil.getGson().fromJson(data, BannerEntity.class);
                if (TextUtils.equals(bannerEntity.getStatus(), "success")) {
                    if (bannerEntity.getResult() != null) {
                        mBannerData.addAll(bannerEntity.getResult());
                        setBanner(bannerEntity);
                    }
                } else {
                    showToast(bannerEntity.getMsg());
                }
                mBannerData.clear();
            }
        }).getParms(null, "banner");
    }

    /**
     * Hands the banner results to the carousel, building each page with a new
     * NetworkImageHolderView and adding a two-state dot indicator.
     */
    private void setBanner(BannerEntity bean) {
        mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, bean.getResult())
                //设置指示器的图片
                .setPageIndicator(new int[]{R.mipmap.ic_point_undisplay, R.mipmap.ic_point_display})
                //设置指示器居中
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * One handler for all eight clickable views wired in MainActivity_ViewBinding, dispatched by
     * view id.
     */
    @OnClick({R.id.ll_tourist_attraction, R.id.ll_dish_root, R.id.btn_order, R.id.ll_train_times,
            R.id.tv_start_station, R.id.tv_end_station, R.id.iv_delete, R.id.ll_news_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tourist_attraction:
                skipAttractionActivity(TouristAttractionActivity.TOURIST);
                break;
            case R.id.ll_dish_root:
                skipAttractionActivity(TouristAttractionActivity.DISH);
                break;
            case R.id.btn_order:
                // The three texts are checked in order and the first empty one gives its toast.
                // The train text is only set by a successful lookup, and the station texts only by
                // the picker, so passing all three means RailInfoInstance holds a list and both
                // stops.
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
            case R.id.ll_news_root:
                RxActivityTool.skipActivity(mContext, NewsActivity.class);
                break;
            case R.id.ll_train_times://输入车次号
                showKeyboardPop(view);
                break;
            case R.id.tv_start_station://起始站
                // The start picker needs a loaded stop list; with none, the toast asks for a train
                // number first.
                if (railInfoInstance.getRailInfoList() == null || railInfoInstance.getRailInfoList().size() == 0) {
                    showToast(getString(R.string.select_train_times));
                    return;
                }
                currentSelectStationType = CURRENT_SELECT_START_STATION_TYPE;
                showMySelectStationPicker();
                break;
            case R.id.tv_end_station://终点站
                // The end picker is gated on a chosen start, because its list begins at
                // currentSelectStationIndex.
                if (TextUtils.isEmpty(getTextValue(mTvStartStation))) {
                    showToast(getString(R.string.select_start_station));
                    return;
                }
                currentSelectStationType = CURRENT_SELECT_END_STATION_TYPE;
                showMySelectStationPicker();
                break;
            // Resets the train and station texts, the start index, the typed code and the
            // singleton, so the next lookup starts from nothing; the delete button then hides
            // itself.
            case R.id.iv_delete:
                mTvTrainTimes.setText("");
                mTvStartStation.setText("");
                mTvEndStation.setText("");
                railInfoInstance.clear();
                currentSelectStationIndex = 0;
                currentTrainCode = "";
                mIvDelete.setVisibility(View.GONE);
                railInfoInstance.clear();
                break;
        }
    }

    /**
     * Opens TouristAttractionActivity with a "TYPE" extra, TOURIST or DISH, so one screen serves
     * both tiles.
     */
    private void skipAttractionActivity(int type){
        Bundle mBundle = new Bundle();
        mBundle.putInt("TYPE",type);
        RxActivityTool.skipActivity(mContext, TouristAttractionActivity.class,mBundle);
    }

    /**
     * @Description: 创建一个选择框
     */
    private void showMySelectStationPicker() {
        // The start picker lists every stop. The end picker lists stops from the start index to
        // the last one, e.g. with 8 stops and start index 2 it shows 6 rows, stops 2 through 7,
        // the start stop included.
        mPickerList.clear();
        if (currentSelectStationType == CURRENT_SELECT_START_STATION_TYPE) {
            mPickerList.addAll(railInfoInstance.getRailInfoList());
        } else {
            for (int index = currentSelectStationIndex; index < railInfoInstance.getRailInfoList().size(); index++) {
                mPickerList.add(railInfoInstance.getRailInfoList().get(index));
            }
        }
        SinglePicker<RailInfoEntity.ResultBean.ListBean> picker = new SinglePicker<>(this, mPickerList);
        picker.setCanceledOnTouchOutside(false);
        picker.setTopLineColor(0x884987dc);
        picker.setSubmitTextColor(Color.parseColor("#4987dc"));
        picker.setCancelTextColor(getResources().getColor(R.color._6));
        picker.setLineSpaceMultiplier(2.2f);
        picker.setTextSize(16);
        picker.setTextColor(Color.parseColor("#4987dc"));
        picker.setTitleText(getString(R.string.seat_number));
        picker.setPressedTextColor(0xFF888888);
        picker.setDividerColor(Color.parseColor("#884987dc"));
        picker.setContentPadding(10, 8);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<RailInfoEntity.ResultBean.ListBean>() {
            @Override
            public void onItemPicked(int index, RailInfoEntity.ResultBean.ListBean item) {
                // A start pick stores its index, which is valid for the full list, and clears the
                // end text, since the old end may now lie before the new start.
                if (currentSelectStationType == CURRENT_SELECT_START_STATION_TYPE) {
                    currentSelectStationIndex = index;
                    mTvEndStation.setText("");
                    mTvStartStation.setText(item.getStation_name());
                    railInfoInstance.setStartStationData(item);
                } else if (currentSelectStationType == CURRENT_SELECT_END_STATION_TYPE) {
                    mTvEndStation.setText(item.getStation_name());
                    railInfoInstance.setEndStationData(item);
                }
            }
        });

        String title = "";
        if (currentSelectStationType == CURRENT_SELECT_START_STATION_TYPE) {
            title = getString(R.string.starting_station_1);
            // Reopening the start picker returns to the previous pick; the end picker always opens
            // on its first row.
            picker.setSelectedIndex(currentSelectStationIndex);
        } else if (currentSelectStationType == CURRENT_SELECT_END_STATION_TYPE) {
            picker.setSelectedIndex(0);
            title = getString(R.string.terminal_1);
        }
        picker.setTitleText(title);
        picker.show();
    }

    /**
     * @Description: 弹出输入车次铵键
     */
    private void showKeyboardPop(View view) {
        // The popup's callback records the entered code and starts the stop-list lookup for it.
        if (keyboardPop == null) {
            keyboardPop = new KeyboardPop(mContext);
            keyboardPop.createPopup();
            keyboardPop.setOnKeyClicked(new KeyboardPop.OnKeyClicked() {
                @Override
                public void onValue(String code) {
                    currentTrainCode = code;
                    requestRailInfo(code);
                }
            });
        }
        // The keypad opens prefilled with the typed train number.
        keyboardPop.setTextValue(currentTrainCode);
        // Anchored to the bottom of the clicked view's window.
        keyboardPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * @Description: 根据输入的车次号去请求后台，获取途经站点列表
     */
    private void requestRailInfo(String trainCode) {
        // Asks "railInformation" for the stops of trainCode on today's date. A "success" reply
        // with state "1" and a non-empty list stores the list, shows e.g. "G1 (A → B)" from the
        // first and last stop names, clears both station picks, closes the keypad and shows the
        // delete button. Every failure branch leaves the keypad open.
        if (mHttpUtil == null) {
            mHttpUtil = new HttpUtil(mContext);
        }
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil(mContext);
        }
        mDialogUtil.showDialog(getString(R.string.waiting));

        HttpParams params = new HttpParams();

        params.put("trainCode", trainCode);
        params.put("date", DateUtil.getDateNoH_M_S(System.currentTimeMillis()));

        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int code, String data) {
                // A reply that lands after onDestroy dropped the helpers has nothing left to show.
                if (isDestroyed()) return;
                // Dismissed before any branch, so failures also close the dialog.
                mDialogUtil.dismissDialog();
                if (code == -1) {
                    showToast(data);
                    return;
                }
                RailInfoEntity entity = GsonUtil.getGson().fromJson(data, RailInfoEntity.class);
                if (TextUtils.equals(entity.getStatus(), "success")) {
                    RailInfoEntity.ResultBean resultBean = entity.getResult();
                    // A state other than "1" or a null list shows the server's msg, while an empty
                    // list shows the "train does not exist" toast.
                    if (TextUtils.equals(resultBean.getState(), "1") && resultBean.getList() != null) {
                        if (resultBean.getList().size() > 0) {
                            railInfoInstance.setRailInfoList(resultBean.getList());
                            mTvTrainTimes.setText(trainCode + " (" + resultBean.getList().get(0).getStation_name().trim() + " → " + resultBean.getList().get(resultBean.getList().size() - 1).getStation_name().trim() + ")");
                            // Old station picks belonged to the previous train, so they are
                            // cleared.
                            mTvStartStation.setText("");
                            mTvEndStation.setText("");
                            keyboardPop.dismiss();
                            mIvDelete.setVisibility(View.VISIBLE);
                        } else {
                            showToast("当前车次不存在");
                        }
                    } else {
                        showToast(resultBean.getMsg());
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }
        }).getParms(params, "railInformation");

    }

    /**
     * @Description: 开始点餐
     */
    private void startOrder() {
        // Reached only after onViewClicked's three checks. Sends the train code and the two picked
        // station_no values to "goods". A non-null result is put into the DishInfoInstance
        // singleton before OrderingMealsActivity is opened; a null result shows the "no goods for
        // this train" toast.
        if (mHttpUtil == null) {
            mHttpUtil = new HttpUtil(mContext);
        }
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil(mContext);
        }
        mDialogUtil.showDialog(getString(R.string.waiting));
        HttpParams params = new HttpParams();
        // The code is taken from the stored stop list, because the train text view also carries
        // the route suffix.
        params.put("trainCode", railInfoInstance.getRailInfoList().get(0).getStation_train_code());
        params.put("start_station_no", railInfoInstance.getStartStationData().getStation_no());
        params.put("end_station_no", railInfoInstance.getEndStationData().getStation_no());

        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int code, String data) {
                // A reply that lands after onDestroy dropped the helpers has nothing left to show.
                if (isDestroyed()) return;
                mDialogUtil.dismissDialog();
                if (code == -1) {
                    showToast(data);
                    return;
                }
                GoodsEntity goodsEntity = GsonUtil.getGson().fromJson(data, GoodsEntity.class);
                if (TextUtils.equals(goodsEntity.getStatus(), "success")) {
                    if (goodsEntity.getResult() != null) {
                        DishInfoInstance.getInstance().setGoodsDatas(goodsEntity.getResult());
                        RxActivityTool.skipActivity(mContext, OrderingMealsActivity.class);
                    } else {
                        showToast("当前车次尚无商品");
                    }
                } else {
                    showToast(goodsEntity.getMsg());
                }
            }
        }).getParms(params, "goods");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The carousel turns every 2000 ms only while the screen is in front; onPause stops it.
        mBanner.startTurning(2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBanner.stopTurning();
    }

    @Override
    public void onBackPressed() {
        // Exits only when the previous hint was within 2000 ms: a hint at t=10000 lets a press at
        // 11500 exit, while a press at 12500 shows the hint again and restarts the window.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            showToast("再按一次退出程序");
        }
        mBackPressed = System.currentTimeMillis();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks check isDestroyed before touching these helpers.
        mHttpUtil = null;
        mDialogUtil = null;
        mLoadingView = null;
    }
}
