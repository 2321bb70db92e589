/*
 * Shows orders in a RecyclerView list. Each row gets the buyer, a status label, a train and seat
 * line, one inflated sub-view per goods item and the total price. The order status picks both the
 * status label and the operate button's text and visibility. A tap on the operate button maps its
 * current text back to an operation code and passes the order id, the code and the position to the
 * listener set through the setter. A tap elsewhere on the row opens the order detail screen with
 * the order id. context, inflater and dataList are inherited from BaseAdapter.
 */
package com.cylavo.meals12306.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxImageTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.adapter.base.BaseAdapter;
import com.cylavo.meals12306.entity.down.OrderListEntity;
import com.cylavo.meals12306.ui.activity.OrderDetailActivity;
import com.cylavo.meals12306.utils.ImageUtil;

public class AdapterOrderList extends BaseAdapter<OrderListEntity.DataBean> {

    /**
     * Optional; while null, operate taps are silently dropped in viewClicked.
     */
    private OnOperateTypeClickedListener onOperateTypeClickedListener;

    public AdapterOrderList(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public void setOnOperateTypeClickedListener(OnOperateTypeClickedListener onOperateTypeClickedListener) {
        this.onOperateTypeClickedListener = onOperateTypeClickedListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new OrderListViewHolder(inflater.inflate(R.layout.items_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final OrderListViewHolder orderHolder = (OrderListViewHolder) holder;
        final OrderListEntity.DataBean data = dataList.get(position);

        String orderer = data.getBuyer_name();
        orderHolder.mTvOrderer.setText("订餐人：" + orderer);
        // A status outside 1 to 6 leaves mTvStatus and mTvOperate as a recycled row last set them.
        int status = data.getOrder_status();
        if (status == 1) { // 待支付
            orderHolder.mTvStatus.setText(context.getString(R.string.pending_payment));
            setOperateValue(orderHolder.mTvOperate, context.getString(R.string.payment), true);
        } else if (status == 2) { // 待发货
            orderHolder.mTvStatus.setText(context.getString(R.string.pending_delivery));
            setOperateValue(orderHolder.mTvOperate, context.getString(R.string.refund), true);
        } else if (status == 3) { // 待收货
            orderHolder.mTvStatus.setText(context.getString(R.string.pending_receipt));
            setOperateValue(orderHolder.mTvOperate, context.getString(R.string.confirm_receipt), true);
        } else if (status == 4 || status == 5) { // 已完成
            orderHolder.mTvStatus.setText(context.getString(R.string.transaction_complete));
            // Hidden with GONE, so it takes no space; the empty text is never applied because
            // setOperateValue skips setText when hidden.
            setOperateValue(orderHolder.mTvOperate, "", false);
        } else if (status == 6) { // 退款
            orderHolder.mTvStatus.setText(context.getString(R.string.refunded));
            setOperateValue(orderHolder.mTvOperate, "", false);
        }
        // 车次 G6037 北京南 → 三明北 16号车厢 9D
        String trainNo = data.getTrain_number();
        String origin = data.getStart_station();
        String destination = data.getEnd_station();
        String seatNo = data.getSeat_number();
        orderHolder.mTvTrainTimes.setText("车次信息：" + trainNo + " " + origin + "→" + destination + " " + seatNo);

        // Rows are recycled, so the previous order's goods views must be removed first, or items
        // would pile up across binds.
        orderHolder.mLlGoodsList.removeAllViews();
        // 商品列表
        for (int i = 0; i < data.getDetail().size(); i++) {
            orderHolder.mLlGoodsList.addView(getGoodItemView(data.getDetail().get(i)));
        }
        orderHolder.mTvTotalPrice.setText("合计：￥" + data.getTotal_price());

        // Set again on every bind so the listener captures this row's current data rather than a
        // recycled one.
        orderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_ID", data.getOrder_id());
                RxActivityTool.skipActivity(context, OrderDetailActivity.class, bundle);
            }
        });

        // When the button is GONE the old listener stays attached, but a GONE view can't receive
        // taps.
        if (orderHolder.mTvOperate.getVisibility() == View.VISIBLE) {
            orderHolder.mTvOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The visible label, not the status, decides the operation, so the strings set
                    // above must match those compared in viewClicked; for example, status 2 shows
                    // R.string.refund, which maps to operation 2.
                    String type = ((TextView) view).getText().toString().trim();
                    // position is the value captured at bind time.
                    viewClicked(data, type, view, position);
                }
            });
        }

    }

    private void setOperateValue(TextView operateView, String text, boolean visible) {
        if (visible) {
            operateView.setVisibility(View.VISIBLE);
            operateView.setText(text);
        } else {
            operateView.setVisibility(View.GONE);
        }
    }

    /**
     * operateType stays -1 when the label matches none of the three strings.
     */
    private void viewClicked(OrderListEntity.DataBean dataBean, String operateTxt, View view, int position) {
        // 1.支付 2.退款 3.确认收货
        int operateType = -1;
        if (TextUtils.equals(operateTxt, context.getString(R.string.payment))) {
            // 支付
            operateType = 1;
        } else if (TextUtils.equals(operateTxt, context.getString(R.string.refund))) {
            // 退款
            operateType = 2;
        } else if (TextUtils.equals(operateTxt, context.getString(R.string.confirm_receipt))) {
            // 收货
            operateType = 3;
        }
        // The listener is still called with -1 for an unmatched label.
        if (onOperateTypeClickedListener != null)
            onOperateTypeClickedListener.onOperateType(dataBean.getOrder_id(),operateType, position);
    }

    private View getGoodItemView(OrderListEntity.DataBean.DetailBean goodBean) {
        // Inflated without a parent, so the root's layout params are dropped and the LinearLayout
        // applies its default params when the view is added.
        View goodsView = View.inflate(context, R.layout.layout_order_goods, null);
        //商品图片
        ImageView ivGoodsCover = goodsView.findViewById(R.id.iv_goods_cover);
        //商品名
        TextView goodTitle = goodsView.findViewById(R.id.tv_dish_name);
        //商品价格
        TextView goodPrice = goodsView.findViewById(R.id.tv_dish_price);
        //商品数量
        TextView goodNum = goodsView.findViewById(R.id.tv_dish_number);

        // A null or empty cover skips loading, leaving the image the layout defines; the corner
        // radius is 2 dp converted to pixels.
        if (!TextUtils.isEmpty(goodBean.getGoods_cover())) {
            ImageUtil.loadCornerImage(context, goodBean.getGoods_cover(), RxImageTool.dip2px(2.0F), ivGoodsCover);
        }
        goodTitle.setText(goodBean.getGoods_title());
        goodPrice.setText("￥" + goodBean.getGoods_price());
        goodNum.setText("x" + goodBean.getGoods_num());

        return goodsView;
    }

    /**
     * The fields are filled by AdapterOrderList$OrderListViewHolder_ViewBinding and must stay
     * non-private for it to assign them.
     */
    class OrderListViewHolder extends BaseAdapter<OrderListEntity.DataBean>.BaseViewHolder {
        @BindView(R.id.tv_orderer)
        TextView mTvOrderer;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_train_times)
        TextView mTvTrainTimes;
        @BindView(R.id.ll_goods_list)
        LinearLayout mLlGoodsList;
        @BindView(R.id.tv_total_price)
        TextView mTvTotalPrice;
        @BindView(R.id.tv_operate)
        TextView mTvOperate;


        public OrderListViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * operateType is 1 for payment, 2 for refund, 3 for confirm receipt, and -1 when the button
     * label matched none of these.
     */
    public interface OnOperateTypeClickedListener {
        void onOperateType(String orderId, int operateType, int position);
    }

}
