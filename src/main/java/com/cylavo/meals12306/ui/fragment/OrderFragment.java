/*
 * Shows a paged list of the user's orders for the order type passed in the fragment arguments, and
 * lets the user pay for an order, ask for a refund or confirm receipt on a row. initView sets the
 * list up with a VirtualLayoutManager, registers a broadcast receiver and starts the first load.
 * Refresh and load-more gestures change page and call loadData again, and its reply replaces or
 * extends mDatas. Each order action first asks for confirmation or a pay method, then sends a
 * request through one shared HttpUtil whose callback is replaced for each request, and on success
 * broadcasts the order's new status. The receiver finds that order in the list and redraws its
 * row; onDestroy unregisters it.
 */
package com.cylavo.meals12306.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.adapter.AdapterOrderList;
import com.cylavo.meals12306.api.Config;
import com.cylavo.meals12306.entity.down.AlipayEntity;
import com.cylavo.meals12306.entity.down.OrderListEntity;
import com.cylavo.meals12306.entity.down.OrderOperateEntity;
import com.cylavo.meals12306.ui.activity.SuccessActivity;
import com.cylavo.meals12306.ui.base.BaseFragment;
import com.cylavo.meals12306.utils.AliPayTools;
import com.cylavo.meals12306.utils.DialogUtil;
import com.cylavo.meals12306.utils.GsonUtil;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.utils.RefreshUtil;
import com.cylavo.meals12306.view.dialog.DialogPay;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading)
    LinearLayout mLoading;

    @BindView(R.id.gifImageView)
    GifImageView mLoadingImage;

    /**
     * Path suffix for the list request (myOrder/ + orderType); it is read from the ORDER_TYPE
     * argument in initView.
     */
    private String orderType = "";//订单类型
    /**
     * Created lazily by whichever request runs first and then shared by all of them; each request
     * installs its own callback on it just before sending.
     */
    private HttpUtil mHttpUtil = null;
    private DialogUtil mDialogUtil = null;
    private AdapterOrderList mOrderListAdapter;
    /**
     * The adapter holds this same list, so changes here show after a notify call. It is cleared
     * only when a non-empty first page arrives.
     */
    private List<OrderListEntity.DataBean> mDatas = new ArrayList<>();
    /**
     * page is the 1-based page the next loadData asks for; limit is the page size, and a reply
     * shorter than it means there is nothing more to load.
     */
    private int page = 1, limit = 20;
    private IntentFilter intentFilter;
    private OrderReceiver orderReceiver;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mLoading.setVisibility(View.VISIBLE);//首次进入加载
        // The fragment must be created with arguments, because getArguments is read here without a
        // null check.
        orderType = getArguments().getString("ORDER_TYPE");

        intentFilter = new IntentFilter(Config.ACTION.ORDER_ACTION);
        orderReceiver = new OrderReceiver();
        // Registered before the first load so that status broadcasts sent by this list or by
        // another order list update the rows; onDestroy removes it.
        mContext.registerReceiver(orderReceiver, intentFilter);

        RefreshUtil.setRefreshHeaderAndFooter(mRefreshLayout);

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        mRecyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // View type 0 can keep up to 20 recycled rows, which matches one page of limit 20.
        viewPool.setMaxRecycledViews(0, 20);
        mRecyclerView.setRecycledViewPool(viewPool);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        mOrderListAdapter = new AdapterOrderList(mContext, new LinearLayoutHelper());
        mOrderListAdapter.setDataList(mDatas);
        delegateAdapter.addAdapter(mOrderListAdapter);
        mRecyclerView.setAdapter(delegateAdapter);

        // initEvent must run after the adapter exists, because it registers the operate listener
        // on the adapter.
        initEvent();

        loadData();
    }

    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh starts over from page 1; loadData then clears mDatas when the reply
                // has rows.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more asks for the next page, and if that request fails, loadData's error
                // path steps page back. Example: a request for page 3 fails, page returns to 2,
                // and the next load-more asks for 3 again.
                page = page + 1;
                loadData();
            }
        });

        mOrderListAdapter.setOnOperateTypeClickedListener(new AdapterOrderList.OnOperateTypeClickedListener() {
            @Override
            public void onOperateType(String order_id, int operateType, int position) {
                // operateType 1 opens the pay-method dialog, 2 a refund confirmation, and any
                // other value a receipt confirmation; the dialog type numbers 1 and 2 then select
                // refundOrder or confirmReceipt.
                if (operateType == 1)//待支付
                    showPayDialog(order_id, position);
                else if (operateType == 2)//退款
                    showSureAndCancelDialog(1, order_id, position);
                else //确认收货
                    showSureAndCancelDialog(2, order_id, position);

            }
        });
    }

    private void showPayDialog(String order_id, int position) {
        DialogPay dialogPay = new DialogPay(mContext);
        dialogPay.setOnPayTypeClickedListener(new DialogPay.OnPayTypeClickedListener() {
            @Override
            public void onPayType(int payType) {
                // Type 2 only shows a notice and type 1 goes on only when the Alipay app is
                // installed; any other type reaches payOperate without a check.
                if (payType == 2) {//微信
                    showToast("微信支付敬请期待...");
                    return;
                } else if (payType == 1)
                    if (!AliPayTools.checkAliPayInstalled(mContext)) {
                        showToast("请先安装支付宝应用");
                        return;
                    }
                payOperate(order_id, payType, position);
            }
        });
        dialogPay.show();
    }

    private void payOperate(String order_id, int payType, int position) {
        if (mHttpUtil == null)
            mHttpUtil = new HttpUtil(mContext);
        if (mDialogUtil == null)
            mDialogUtil = new DialogUtil(mContext);
        mDialogUtil.showDialog(getString(R.string.waiting));
        HttpParams httpParams = new HttpParams();
        // pay_type is alipay for type 1 and wechat otherwise.
        if (payType == 1)
            httpParams.put("pay_type", "alipay");
        else
            httpParams.put("pay_type", "wechat");
        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int code, String result) {
                // The waiting dialog closes whatever the outcome. Code -1 is treated as failure,
                // and result is shown as the message.
                mDialogUtil.dismissDialog();
                if (code == -1) {
                    showToast(result);
                    return;
                }
                AlipayEntity entity = GsonUtil.getGson().fromJson(result, AlipayEntity.class);
                // On success the reply's msg is the order string handed to the Alipay tool; for
                // other pay types nothing further happens.
                if (TextUtils.equals(entity.getStatus(), "success")) {
                    if (payType == 1)
                        alipay(order_id, entity.getMsg(), position);
                } else
                    showToast(entity.getMsg());
            }
        }).postParms(httpParams, "payOrder/" + order_id);
    }

    private void alipay(String order_id, String orderInfo, int position) {
        // mContext is cast to Activity, so this fragment's context has to be an Activity.
        AliPayTools.startAlipay((Activity) mContext, orderInfo, new AliPayTools.OnRequestListener() {
            @Override
            public void onSuccess(String result) {
                // Status 2 is broadcast for the paid order so the registered list receivers update
                // that row before the success screen opens.
                sendOrderBroadcast(order_id, 2);
                Bundle bundle = new Bundle();
                bundle.putInt("FLAG", SuccessActivity.PAY);
                RxActivityTool.skipActivity(mContext, SuccessActivity.class, bundle);
            }

            @Override
            public void onError(String resultStatus) {
                showToast("支付失败");
            }
        });
    }

    private void showSureAndCancelDialog(final int type, final String order_id, final int position) {
        final RxDialogSureCancel dialogSureCancel = new RxDialogSureCancel(mContext);
        dialogSureCancel.setTitle(getString(R.string.hint));
        if (type == 1)
            dialogSureCancel.setContent("确认退款吗？");
        else if (type == 2)
            dialogSureCancel.setContent("确认收货吗？");
        dialogSureCancel.getContentView().setTextColor(getResources().getColor(R.color.color_333));
        dialogSureCancel.getSureView().setTextColor(getResources().getColor(R.color.color_theme));
        dialogSureCancel.getCancelView().setTextColor(getResources().getColor(R.color._9));
        dialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSureCancel.dismiss();
            }
        });
        dialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts; type 1 refunds and type 2 confirms
                // receipt, and no other type is passed here.
                dialogSureCancel.dismiss();
                if (type == 1)
                    refundOrder(order_id, position);
                else if (type == 2)
                    confirmReceipt(order_id, position);
            }
        });
        dialogSureCancel.show();
    }

    private void confirmReceipt(final String order_id, final int position) {
        if (mHttpUtil == null)
            mHttpUtil = new HttpUtil(mContext);
        if (mDialogUtil == null)
            mDialogUtil = new DialogUtil(mContext);
        mDialogUtil.showDialog(getString(R.string.waiting));
        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int code, String result) {
                mDialogUtil.dismissDialog();
                if (code == -1) {
                    showToast(result);
                    return;
                }
                OrderOperateEntity entity = GsonUtil.getGson().fromJson(result, OrderOperateEntity.class);
                if (TextUtils.equals(entity.getStatus(), "success")) {
                    // The new status comes from the server reply rather than a fixed value and
                    // goes out by broadcast; the row itself is changed only by OrderReceiver.
                    showToast(entity.getResult().getMsg());
                    int status = entity.getResult().getOrder_status();
                    sendOrderBroadcast(order_id, status);
                } else
                    showToast(entity.getMsg());
            }
        }).getParms(null, "receive/" + order_id);
    }

    private void refundOrder(final String order_id, final int position) {
        if (mHttpUtil == null)
            mHttpUtil = new HttpUtil(mContext);
        if (mDialogUtil == null)
            mDialogUtil = new DialogUtil(mContext);
        mDialogUtil.showDialog(getString(R.string.waiting));

        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int code, String result) {
                mDialogUtil.dismissDialog();
                if (code == -1) {
                    showToast(result);
                    return;
                }
                OrderOperateEntity entity = GsonUtil.getGson().fromJson(result, OrderOperateEntity.class);
                if (TextUtils.equals(entity.getStatus(), "success")) {
                    int status = entity.getResult().getOrder_status();
                    showToast(entity.getResult().getMsg());
                    // Unlike confirmReceipt, a refund also opens the success screen with the
                    // REFUND flag.
                    sendOrderBroadcast(order_id, status);
                    Bundle bundle = new Bundle();
                    bundle.putInt("FLAG", SuccessActivity.REFUND);
                    RxActivityTool.skipActivity(mContext, SuccessActivity.class, bundle);
                } else
                    showToast(entity.getMsg());
            }
        }).postParms(null, "refund/" + order_id);
    }

    /**
     * The receiver ignores intents whose STATUS is -1 or missing, so a status of -1 sent here is
     * dropped.
     */
    private void sendOrderBroadcast(String order_id, int status) {
        Intent orderIntent = new Intent(Config.ACTION.ORDER_ACTION);
        orderIntent.putExtra("ORDER_ID", order_id);
        orderIntent.putExtra("STATUS", status);
        mContext.sendBroadcast(orderIntent);
    }

    /**
     * Requests the page held in page; its reply either starts the list over (page 1) or appends to
     * it. The first load and both gestures use this method, so the callback finishes whichever
     * gesture is active.
     */
    private void loadData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", String.valueOf(page));
        httpParams.put("limit", String.valueOf(limit));
        if (mHttpUtil == null)
            mHttpUtil = new HttpUtil(mContext);
        mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onCall(int code, String result) {
                // A late reply after the page is gone (views unbound) has nothing left to show.
                if (getView() == null)
                    return;
                // The loading overlay (first load or empty state) goes, and any refresh or
                // load-more gesture this reply answers is finished.
                if (mLoading.getVisibility() == View.VISIBLE)
                    mLoading.setVisibility(View.GONE);
                mRefreshLayout.finishRefreshing();
                mRefreshLayout.finishLoadmore();
                if (code == -1) {
                    // A failed load-more puts back the page it raised, so the next one asks again.
                    if (page > 1)
                        page = page - 1;
                    showToast(result);
                    return;
                }
                OrderListEntity entity = GsonUtil.getGson().fromJson(result, OrderListEntity.class);
                // A null list or an empty first page shows the empty state and leaves mDatas
                // untouched; an empty later page only ends load-more.
                if (entity.getData() != null)
                    if (entity.getData().size() == 0) {
                        if (page == 1)
                            showNoOrder();
                        else
                            mRefreshLayout.setEnableLoadmore(false);
                    } else {
                        if (page == 1)
                            mDatas.clear();
                        // A full page leaves load-more on and a short one turns it off: with limit
                        // 20, 20 rows enable it and 7 rows disable it because the list has reached
                        // its end.
                        if (entity.getData().size() < limit)
                            mRefreshLayout.setEnableLoadmore(false);
                        else
                            mRefreshLayout.setEnableLoadmore(true);
                        mDatas.addAll(entity.getData());
                        mOrderListAdapter.notifyDataSetChanged();
                    }
                else
                    showNoOrder();
            }
        }).getParms(httpParams, "myOrder/" + orderType);
    }

    /**
     * The empty state reuses the loading overlay with a 180dp image and hint text. The next
     * loadData reply hides it again.
     */
    private void showNoOrder() {
        /** 没有数据时显示 */
        mLoading.setVisibility(View.VISIBLE);
        // loadData only hides the overlay afterwards, so this background, image and hint stay set
        // for any later showing of the overlay.
        mLoading.setBackgroundColor(getResources().getColor(R.color.color_divide_block));
        ViewGroup.LayoutParams layoutParams = mLoadingImage.getLayoutParams();
        layoutParams.height = RxImageTool.dip2px(180f);
        layoutParams.width = RxImageTool.dip2px(180f);
        mLoadingImage.setImageResource(R.mipmap.ic_no_order);
        TextView hintView = mLoading.findViewById(R.id.tv_loading_hint);
        hintView.setVisibility(View.VISIBLE);
        hintView.setText("暂无相关订单");
    }

    /**
     * An inner, non-static receiver, so it can reach mDatas and the adapter of this fragment.
     */
    class OrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If ORDER_ID is absent, TextUtils.equals matches only a row whose own id is null.
            final String order_id = intent.getStringExtra("ORDER_ID");
            final int status = intent.getIntExtra("STATUS", -1);
            if (status == -1)
                return;
            // Searches off the main thread, in a copy taken here on it, since replies change mDatas
            // there. Only the first row with a matching order id gets the new status, and only
            // that row is redrawn, on the UI thread.
            final List<OrderListEntity.DataBean> datas = new ArrayList<>(mDatas);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < datas.size(); i++) {
                        final OrderListEntity.DataBean entity = datas.get(i);
                        if (TextUtils.equals(order_id, entity.getOrder_id())) {
                            // The copy holds the same row objects as mDatas, since an ArrayList
                            // copy is shallow, so setting the status here changes the adapter's
                            // row too.
                            entity.setOrder_status(status);
                            final int position = i;
                            // getActivity is called from the worker thread. position is the index
                            // in the copy, which equals the adapter index as long as mDatas has
                            // not changed since the copy was taken.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mOrderListAdapter.notifyItemChanged(position);
                                }
                            });
                            break;
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the shared helper set to null, any later request builds a fresh one.
        mHttpUtil = null;
        // The waiting dialog goes with the page; the helper stays for a reply that lands later.
        if (mDialogUtil != null)
            mDialogUtil.dismissDialog();
        // The null check skips unregistering when initView never registered a receiver.
        if (orderReceiver != null)
            getActivity().unregisterReceiver(orderReceiver);
        orderReceiver = null;
        intentFilter = null;
    }
}
