/*
 * Order confirmation page for a meal ordered on a train. It reads the route's stops from the
 * RailInfoInstance singleton and the cart from the ModelShopCart singleton. It builds one row per
 * dish and collects the orderer, phone, seat, tableware count, remark, and the user's own start
 * and end stops. Pressing pay runs checkInputAndPay, then showPayDialog, then payOperate, which
 * posts a "buy" request. On a "success" reply the cart is cleared, an ORDER_ACTION broadcast is
 * sent, and for Alipay the returned string is handed to AliPayTools. currentSelectStationIndex
 * ties the start-stop choice to the end-stop list, so the end list only offers stops from the
 * chosen start onward.
 */
package com.cylavo.meals12306.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxImageTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.api.Config;
import com.cylavo.meals12306.entity.ModelShopCart;
import com.cylavo.meals12306.entity.down.AlipayEntity;
import com.cylavo.meals12306.entity.down.GoodsEntity;
import com.cylavo.meals12306.entity.down.RailInfoEntity;
import com.cylavo.meals12306.entity.instance.RailInfoInstance;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.utils.AliPayTools;
import com.cylavo.meals12306.utils.DateUtil;
import com.cylavo.meals12306.utils.DialogUtil;
import com.cylavo.meals12306.utils.GsonUtil;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.utils.KeyboardStateObserver;
import com.cylavo.meals12306.utils.RegUtil;
import com.cylavo.meals12306.view.dialog.DialogPay;
import com.cylavo.meals12306.view.widgt.MyEditText;
import com.cylavo.meals12306.view.widgt.MyScrollView;
import com.cylavo.meals12306.view.widgt.ThreePicker;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @describe 订单确认页面
 */
public class OrderConfirmActivity extends BaseActivity {

    @BindView(R.id.toolbar_tvTitle)
    TextView mTvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_start_station)
    TextView mTvStartStation;
    @BindView(R.id.tv_end_station)
    TextView mTvEndStation;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_my_start_station)
    TextView mTvMyStartStation;
    @BindView(R.id.tv_my_end_station)
    TextView mTvMyEndStation;
    @BindView(R.id.tv_seat_number)
    TextView mTvSeatNumber;
    @BindView(R.id.tv_tableware_number)
    TextView mTvTablewareNumber;
    @BindView(R.id.et_remarks)
    MyEditText mEtRemarks;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.et_orderer)
    MyEditText mEtOrderer;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.ll_info_2)
    LinearLayout mLlOrderContent;
    @BindView(R.id.ll_pay_root)
    LinearLayout mLlPayRoot;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;
    /**
     * Number of table settings sent as "person"; starts at 1 and reduceTablewareNumber never lets
     * it drop below 1.
     */
    private int tablewareNum = 1;
    private HttpUtil mHttpUtil = null;
    private DialogUtil mDialogUtil = null;
    private DialogPay mDialogPay = null;
    private ThreePicker mSeatPicker = null;
    private SinglePicker<RailInfoEntity.ResultBean.ListBean> mStationPicker = null;
    /**
     * Cleared and refilled each time the station picker opens.
     */
    private List<RailInfoEntity.ResultBean.ListBean> mPickerList = new ArrayList<>();
    private ModelShopCart modelShopCart;
    private RailInfoInstance railInfoInstance;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The compact toolbar stays hidden until the page is scrolled past 80dp; see the scroll
        // listener in initEvent.
        mToolbar.setVisibility(View.GONE);
        modelShopCart = ModelShopCart.getInstance();
        railInfoInstance = RailInfoInstance.getInstance();
        // With an empty route the station labels stay blank, so checkInputAndPay stops at the
        // station checks before payOperate reads element 0 of this list.
        int size = railInfoInstance.getRailInfoList().size();
        if (size > 0) {
            RailInfoEntity.ResultBean.ListBean firstStation = railInfoInstance.getRailInfoList().get(0);
            mTvStartStation.setText(firstStation.getStart_station_name());
            RailInfoEntity.ResultBean.ListBean lastStation = railInfoInstance.getRailInfoList().get(size - 1);
            mTvEndStation.setText(lastStation.getStation_name());
            // start_time is expected to be a numeric string of epoch time; anything else throws
            // NumberFormatException here.
            long startTime = Long.parseLong(firstStation.getStart_time());
            mTvDate.setText(firstStation.getStation_train_code() + " " + DateUtil.getDateNo_s(startTime) + " " + DateUtil.weekDays(startTime) + " 出发");
            mTvToolbarTitle.setText(firstStation.getStation_name() + " → " + lastStation.getStation_name());
            mTvMyStartStation.setText(railInfoInstance.getStartStationData().getStation_name());
            mTvMyEndStation.setText(railInfoInstance.getEndStationData().getStation_name());
            // The pickers open at the start stop handed on, and the end list begins there.
            currentSelectStationIndex = railInfoInstance.getRailInfoList().indexOf(railInfoInstance.getStartStationData());
        }

        //生成界面上菜品的列表UI
        Set<GoodsEntity.ResultBean.GoodsListBean> keys = modelShopCart.getShoppingSingleMap().keySet();
        // Rows follow the map's key iteration order; payOperate walks the same key set when it
        // builds the items string.
        for (GoodsEntity.ResultBean.GoodsListBean key : keys) {
            mLlOrderContent.addView(getItemView(key));
        }

        mTvTotalMoney.setText(String.valueOf(modelShopCart.getShoppingTotalPrice()));

        initEvent();
    }

    private void initEvent() {
        // Hides the bottom pay bar while the soft keyboard is up, so it does not sit over the
        // field being edited, and restores it when the keyboard closes.
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                mLlPayRoot.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHide() {
                mLlPayRoot.setVisibility(View.VISIBLE);
            }
        });

        mScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // 80dp is converted to pixels because scrollY is reported in pixels.
                if (scrollY > RxImageTool.dp2px(80)) {
                    mToolbar.setVisibility(View.VISIBLE);
                } else {
                    mToolbar.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.ll_seat_number_root, R.id.iv_add, R.id.iv_remove, R.id.tv_pay, R.id.toolbar_ivBack, R.id.iv_back, R.id.ll_my_end_station, R.id.ll_my_start_station})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_seat_number_root://选择座位号
                showSeatPicker();
                break;
            case R.id.iv_add:   //添加餐具数量
                addTablewareNumber();
                break;
            case R.id.iv_remove://移除餐具数量
                reduceTablewareNumber();
                break;
            case R.id.tv_pay://去支付
                checkInputAndPay();
                break;
            case R.id.toolbar_ivBack:
            case R.id.iv_back:
                RxActivityTool.finishActivity(this);
                break;
            case R.id.ll_my_start_station://我的起始站
                // The type must be set before the picker is shown, because both the list contents
                // and the pick handler branch on it.
                currentSelectStationType = 1;
                showMySelectStationPicker();
                break;
            case R.id.ll_my_end_station://我的终点站
                currentSelectStationType = 2;
                showMySelectStationPicker();
                break;
        }
    }

    private void showSeatPicker() {
        // Built only once, so the three lists captured here and the wheel positions persist
        // between openings.
        if (mSeatPicker == null) {
            final List<String> firstList = getFirstList();
            final List<String> secondList = getSecondList();
            final List<String> threeList = getThreeList();
            mSeatPicker = new ThreePicker(this, firstList, secondList, threeList);
            mSeatPicker.setCanceledOnTouchOutside(false);
            mSeatPicker.setTopLineColor(0x884987dc);
            mSeatPicker.setSubmitTextColor(Color.parseColor("#4987dc"));
            mSeatPicker.setCancelTextColor(getResources().getColor(R.color._6));
            mSeatPicker.setLineSpaceMultiplier(2.2f);
            mSeatPicker.setTextSize(16);
            mSeatPicker.setTextColor(Color.parseColor("#4987dc"));
            mSeatPicker.setTitleText(getString(R.string.seat_number));
            mSeatPicker.setPressedTextColor(Color.GRAY);
            mSeatPicker.setDividerColor(Color.parseColor("#884987dc"));
            mSeatPicker.setContentPadding(10, 8);
            mSeatPicker.setUseWeight(true);
            mSeatPicker.setOnPickListener(new ThreePicker.OnPickListener() {
                @Override
                public void onPicked(int firstIndex, int secondIndex, int thirdIndex) {
                    String info = firstList.get(firstIndex);
                    // Index 0 of the second and third wheels is "无座", so either one at 0 yields
                    // e.g. "03车无座". Otherwise car 3, row index 5 and column index 2 give "03车" +
                    // "05" + "B" = "03车05B".
                    if (secondIndex == 0 || thirdIndex == 0) {
                        info += "无座";
                    } else {
                        info += (secondList.get(secondIndex) + threeList.get(thirdIndex));
                    }
                    mTvSeatNumber.setText(info);
                }
            });
        }
        mSeatPicker.show();
    }

    // 当前选中的车站
    private int currentSelectStationType = -1; // 1:起始站  2：终点站
    /**
     * Index of the chosen start stop within the full route list; the end-stop list is the route
     * from this index to the last stop.
     */
    private int currentSelectStationIndex = 0;

    private void showMySelectStationPicker() {
        mPickerList.clear();
        if (currentSelectStationType == 1) {
            mPickerList.addAll(railInfoInstance.getRailInfoList());
        } else {
            // The end-stop list starts at the start stop itself, so the user may pick the same
            // stop as both start and end.
            for (int i = currentSelectStationIndex; i < railInfoInstance.getRailInfoList().size(); i++) {
                mPickerList.add(railInfoInstance.getRailInfoList().get(i));
            }
        }
        SinglePicker<RailInfoEntity.ResultBean.ListBean> singlePicker = new SinglePicker<>(this, mPickerList);
        singlePicker.setCanceledOnTouchOutside(false);
        singlePicker.setTopLineColor(0x884987dc);
        singlePicker.setSubmitTextColor(Color.parseColor("#4987dc"));
        singlePicker.setCancelTextColor(getResources().getColor(R.color._6));
        singlePicker.setLineSpaceMultiplier(2.2f);
        singlePicker.setTextSize(16);
        singlePicker.setTextColor(Color.parseColor("#4987dc"));
        singlePicker.setTitleText(getString(R.string.seat_number));
        singlePicker.setPressedTextColor(Color.GRAY);
        singlePicker.setDividerColor(Color.parseColor("#884987dc"));
        singlePicker.setContentPadding(10, 8);
        singlePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<RailInfoEntity.ResultBean.ListBean>() {
            @Override
            public void onItemPicked(int index, RailInfoEntity.ResultBean.ListBean item) {
                // For the start picker, index points into the full route list, so it can be stored
                // as the new lower bound for end stops.
                if (currentSelectStationType == 1) {
                    //重置数据
                    currentSelectStationIndex = index;
                    // Clearing the end label forces a fresh end choice, because checkInputAndPay
                    // rejects an empty end station.
                    mTvMyEndStation.setText("");
                    mTvMyStartStation.setText(item.getStation_name());
                    railInfoInstance.setStartStationData(item);
                } else if (currentSelectStationType == 2) {
                    // For the end picker, index is relative to the shortened list, so only the
                    // picked item is stored, not the index.
                    mTvMyEndStation.setText(item.getStation_name());
                    railInfoInstance.setEndStationData(item);
                }
            }
        });
        String title = "";
        if (currentSelectStationType == 1) {
            title = getString(R.string.starting_station_1);
            singlePicker.setItems(railInfoInstance.getRailInfoList());
            // Reopens the start picker on the stop currently chosen.
            singlePicker.setSelectedIndex(currentSelectStationIndex);
        } else if (currentSelectStationType == 2) {
            List<RailInfoEntity.ResultBean.ListBean> endStations = new ArrayList<RailInfoEntity.ResultBean.ListBean>();
            // Example: a route of 10 stops with the start at index 3 gives an end list of stops 3
            // through 9, seven items, opening on the start stop itself.
            for (int i = currentSelectStationIndex; i < railInfoInstance.getRailInfoList().size(); i++) {
                endStations.add(railInfoInstance.getRailInfoList().get(i));
            }
            singlePicker.setItems(endStations);
            singlePicker.setSelectedIndex(0);
            title = getString(R.string.terminal_1);
        }
        // Replaces the seat-number title set above with the start or end title chosen in the
        // branch.
        singlePicker.setTitleText(title);
        singlePicker.show();
    }

    private List<String> getFirstList() {
        List<String> result = new ArrayList<>();
        // Cars 1 to 16, zero-padded to two digits: "01车" to "16车".
        for (int i = 1; i < 17; i++) {
            if (i < 10) {
                result.add("0" + i + "车");
            } else {
                result.add(i + "车");
            }
        }
        return result;
    }

    private List<String> getSecondList() {
        List<String> result = new ArrayList<>();
        result.add("无座");
        // Position 0 is "无座", followed by rows "01" to "20", so wheel index equals row number.
        for (int i = 1; i < 21; i++) {
            if (i < 10) {
                result.add("0" + i);
            } else {
                result.add(String.valueOf(i));
            }
        }
        return result;
    }

    private List<String> getThreeList() {
        List<String> result = new ArrayList<>();
        result.add("无座");
        // i + 64 maps 1..4 to the letters A..D; F is appended after them, giving 无座, A, B, C, D,
        // F.
        for (int i = 1; i <= 4; i++) {
            result.add(String.valueOf((char) (i + 64)));
        }
        result.add("F");
        return result;
    }

    private void showPayDialog(final String orderer, final String seatNumber,
                               final String phone) {
        // Created once and reused; only its listener is refreshed on each call.
        if (mDialogPay == null) {
            mDialogPay = new DialogPay(mContext);
        }
        // Set on every call, so the values posted are the ones on screen now.
        mDialogPay.setOnPayTypeClickedListener(new DialogPay.OnPayTypeClickedListener() {
            @Override
            public void onPayType(int type) {
                payOperate(type, orderer, seatNumber, phone);
            }
        });
        mDialogPay.show();
    }

    private void payOperate(final int payType, String orderer, final String seatNumber,
                            final String phone) {
        // Type 2 (WeChat) stops here with a notice, and type 1 needs the Alipay app installed. Any
        // other value falls through and is posted with pay_type "wechat".
        if (payType == 2) {
            showToast("微信支付敬请期待...");
            return;
        } else if (payType == 1) {
            if (!AliPayTools.checkAliPayInstalled(mContext)) {
                showToast("请先安装支付宝应用");
                return;
            }
        }
        String data = "";
        Set<GoodsEntity.ResultBean.GoodsListBean> keys = modelShopCart.getShoppingSingleMap().keySet();
        int index = 0;
        // Builds comma-separated "goodsId-quantity" pairs with no trailing comma. For example,
        // goods 7 ×2 and goods 9 ×1 give "7-2,9-1".
        for (GoodsEntity.ResultBean.GoodsListBean key : keys) {
            if (index == modelShopCart.getShoppingSingleMap().size() - 1) {
                data += key.getGoods_id() + "-" + modelShopCart.getShoppingSingleMap().get(key);
            } else {
                data += key.getGoods_id() + "-" + modelShopCart.getShoppingSingleMap().get(key) + ",";
            }
            index++;
        }

        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil(mContext);
        }

        if (mHttpUtil == null) {
            mHttpUtil = new HttpUtil(mContext);
        }

        HttpParams params = new HttpParams();
        params.put("items", data);
        if (payType == 1) {
            params.put("pay_type", "alipay");
        } else {
            params.put("pay_type", "wechat");
        }
        // Concatenating with "" turns a null result from getTextValue into the string "null"
        // rather than a null value.
        params.put("remark", "" + getTextValue(mEtRemarks));

        // The train code is taken from the first stop, since every stop in the list carries the
        // same train.
        params.put("train_number", railInfoInstance.getRailInfoList().get(0).getStation_train_code());
        params.put("seat_number", seatNumber);
        params.put("start_station", getTextValue(mTvMyStartStation));
        //起点车站number
        params.put("start_station_no", railInfoInstance.getStartStationData().getStation_no());
        //终点车站number
        params.put("end_station_no", railInfoInstance.getEndStationData().getStation_no());
        params.put("end_station", getTextValue(mTvMyEndStation));
        params.put("buyer_name", orderer);
        params.put("buyer_phone", phone);
        // "person" is the tableware count as displayed, kept in step with tablewareNum by the add
        // and remove handlers.
        params.put("person", getTextValue(mTvTablewareNumber));
        mDialogUtil.showDialog(getString(R.string.waiting));
        // A code of -1 means the request failed and info is a message to show. Otherwise info is
        // the JSON reply, parsed as AlipayEntity.
        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int code, String info) {
                mDialogUtil.dismissDialog();
                if (code == -1) {//请求失败
                    showToast(info);
                } else {//请求成功
                    AlipayEntity alipayEntity = GsonUtil.getGson().fromJson(info, AlipayEntity.class);
                    if (TextUtils.equals(alipayEntity.getStatus(), "success")) {
                        // The cart is emptied and listeners are told to clear as soon as the
                        // server accepts the order, before the payment itself completes.
                        ModelShopCart.getInstance().clear();
                        Intent intent = new Intent(Config.ACTION.ORDER_ACTION);
                        intent.putExtra("CLEAR", true);
                        sendBroadcast(intent);
                        if (payType == 1) {
                            // On success the reply's msg carries the order string that AliPayTools
                            // passes to the Alipay app.
                            alipay(alipayEntity.getMsg());
                        }
                    } else {
                        showToast(alipayEntity.getMsg());
                    }
                }
            }
        }).postParms(params, "buy");
    }

    private void alipay(String orderInfo) {
        AliPayTools.startAlipay(this, orderInfo, new AliPayTools.OnRequestListener() {
            @Override
            public void onSuccess(String msg) {
                // Both outcomes replace this page: success opens SuccessActivity with FLAG PAY,
                // and failure shows a notice and opens the order list.
                Bundle bundle = new Bundle();
                bundle.putInt("FLAG", SuccessActivity.PAY);
                RxActivityTool.skipActivityAndFinish(mContext, SuccessActivity.class, bundle);
            }

            @Override
            public void onError(String errMsg) {
                showToast("支付失败");
                RxActivityTool.skipActivityAndFinish(mContext, OrderListActivity.class);
            }
        });
    }

    private void wechatPay() {
    }

    private void checkInputAndPay() {
        // Fields are checked in on-screen order (orderer, start, end, seat, phone presence, phone
        // format, agreement), and the first failure shows its message and stops.
        String name = getTextValue(mEtOrderer);
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.input_orderer_hint));
            return;
        }

        if (TextUtils.isEmpty(getTextValue(mTvMyStartStation))) {
            showToast(getString(R.string.select_start_station));
            return;
        }

        if (TextUtils.isEmpty(getTextValue(mTvMyEndStation))) {
            showToast(getString(R.string.select_end_station));
            return;
        }

        String seatNumber = getTextValue(mTvSeatNumber);
        if (TextUtils.isEmpty(seatNumber)) {
            showToast(getString(R.string.select_seat_number_hint));
            return;
        }

        String phone = getTextValue(mEtPhone);
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.input_phone_hint));
            return;
        }

        if (!RegUtil.isMobileExact(phone)) {
            showToast(getString(R.string.phone_err));
            return;
        }

        if (!mCheckBox.isChecked()) {
            showToast("请同意火车订餐协议");
            // Scrolls to the bottom of the page after the agreement message.
            mScrollView.fullScroll(View.FOCUS_DOWN);
            return;
        }

        showPayDialog(name, seatNumber, phone);

    }

    /**
     * 减少餐具数量
     */
    private void reduceTablewareNumber() {
        // Below 2 the tap is ignored, keeping at least one table setting.
        if (tablewareNum < 2) return;
        mTvTablewareNumber.setText(String.valueOf(--tablewareNum));
    }

    /**
     * 增加餐具数量
     */
    private void addTablewareNumber() {
        // No upper bound is applied to the tableware count.
        mTvTablewareNumber.setText(String.valueOf(++tablewareNum));
    }

    /**
     * 获取显示的商品信息界面
     */
    private View getItemView(GoodsEntity.ResultBean.GoodsListBean key) {
        // Inflated with no parent; the caller adds it to the order content layout.
        View itemView = View.inflate(mContext, R.layout.layout_order, null);
        TextView tv_dish_name = itemView.findViewById(R.id.tv_dish_name);
        TextView tv_dish_number = itemView.findViewById(R.id.tv_dish_number);
        TextView tv_dish_price = itemView.findViewById(R.id.tv_dish_price);

        tv_dish_name.setText(key.getTitle());
        int num = modelShopCart.getShoppingSingleMap().get(key);
        tv_dish_number.setText(num + "份");
        // The line price is quantity × unit price as a double. For example, 2 × "12.5" shows
        // "￥25.0"; a non-numeric price throws NumberFormatException.
        tv_dish_price.setText("￥" + num * Double.parseDouble(key.getPrice()));
        return itemView;
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void onDestroy() {
        // Helpers and pickers are dropped so they no longer reference this activity. The waiting
        // dialog goes with the page; its helper stays for a reply that lands later.
        super.onDestroy();
        if (mDialogUtil != null) {
            mDialogUtil.dismissDialog();
        }
        mHttpUtil = null;
        mDialogPay = null;
        mSeatPicker = null;
        mStationPicker = null;
    }
}
