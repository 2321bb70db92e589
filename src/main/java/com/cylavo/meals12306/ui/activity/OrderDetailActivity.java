/*
 * Shows one order, fetched by the id passed in the intent, and lets the user act on it according
 * to its status: pay, ask for a refund, or confirm receipt. loadOrderDetailData requests
 * order/{id}, and displayData fills the views and sets the text of the action button.
 * clickedOperate later picks the action by comparing that text with the same string resources.
 * Each action sends its request through the shared mHttpUtil, installing a fresh callback first.
 * On success it reloads the order and broadcasts the new status with the order id.
 */
package com.cylavo.meals12306.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxTextTool;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.api.Config;
import com.cylavo.meals12306.entity.down.AlipayEntity;
import com.cylavo.meals12306.entity.down.OrderDetailEntity;
import com.cylavo.meals12306.entity.down.OrderOperateEntity;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.utils.AliPayTools;
import com.cylavo.meals12306.utils.DialogUtil;
import com.cylavo.meals12306.utils.GsonUtil;
import com.cylavo.meals12306.utils.HttpUtil;
import com.cylavo.meals12306.utils.ImageUtil;
import com.cylavo.meals12306.view.dialog.DialogPay;
import com.cylavo.meals12306.view.widgt.LoadingModule;
import com.zhouyou.http.model.HttpParams;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity {

  @BindView(R.id.tv_status)
  TextView mTvStatus;
  @BindView(R.id.tv_orderer)
  TextView mTvOrderer;
  @BindView(R.id.tv_address)
  TextView mTvAddress;
  @BindView(R.id.ll_container)
  LinearLayout mLlContainer;
  @BindView(R.id.tv_person_number)
  TextView mTvPersonNumber;
  @BindView(R.id.tv_order_number)
  TextView mTvOrderNumber;
  @BindView(R.id.tv_remarks)
  TextView mTvRemarks;
  @BindView(R.id.tv_create_time)
  TextView mTvCreateTime;
  @BindView(R.id.tv_total_price)
  TextView mTvTotalPrice;
  @BindView(R.id.tv_operate)
  TextView mTvOperate;
  @BindView(R.id.loading)
  LinearLayout mLoading;

  /**
   * Wraps the loading layout. Its loadPageData override reloads this same order.
   */
  private LoadingModule        mLoadingModule = null;
  /**
   * Read from the "ORDER_ID" extra. It forms the path of every request and is sent in every
   * broadcast.
   */
  private String               order_id       = "";
  /**
   * Created lazily by whichever request comes first and shared by all of them. Each request sets
   * its own callback just before it is sent.
   */
  private HttpUtil             mHttpUtil      = null;
  private DialogUtil           mDialogUtil    = null;
  /**
   * Created on the first payment tap and reused after that, so its pay-type listener is attached
   * only once.
   */
  private DialogPay            dialogPay;

  @Override
  public int initLayoutId() {
    return R.layout.activity_order_detail;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    order_id = getIntent().getStringExtra("ORDER_ID");
    mLoadingModule = new LoadingModule(mLoading) {
      @Override
      public void loadPageData() {
        loadOrderDetailData();
      }
    };
    // The first load happens here. Later loads come from the loading module's retry and from
    // successful actions.
    loadOrderDetailData();
  }

  /**
   * 加载数据
   */
  private void loadOrderDetailData() {
    if (mHttpUtil == null) {
      mHttpUtil = new HttpUtil(mContext);
    }
    mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
      @Override
      public void onCall(int stateCode, String json) {
        // A reply that lands after onDestroy dropped the loading module has nothing to show.
        if (isDestroyed()) {
          return;
        }
        // The loading layout is touched only while it is still visible. A failure shows its error
        // icon and any other code hides it, while reloads after it is gone leave it alone.
        if (mLoading.getVisibility() == View.VISIBLE) {
          if (stateCode == -1) {
            mLoadingModule.showErrorIcon();
          } else {
            mLoadingModule.hideRootView();
          }
        }
        // A state code of -1 means the request failed, and json then holds the message to show.
        // Otherwise json is parsed, and only a "success" status reaches displayData.
        if (stateCode == -1) {
          showToast(json);
        } else {
          OrderDetailEntity entity = GsonUtil.getGson().fromJson(json, OrderDetailEntity.class);
          if (TextUtils.equals(entity.getStatus(), "success")) {
            displayData(entity.getResult());
          } else {
            showToast(entity.getMsg());
          }
        }
      }
    }).getParms(null, "order/" + order_id);
  }

  /**
   * 展示数据
   */
  private void displayData(OrderDetailEntity.ResultBean resultBean) {
    // Maps status codes to a label and the action button. For example, status 3 shows "being
    // delivered" with a "confirm receipt" button, which clickedOperate later turns into dialog
    // type 2. Statuses 4 to 6 hide the button, and codes outside 1 to 6 leave both views
    // unchanged.
    int orderStatus = resultBean.getOrder_status();
    if (orderStatus == 1) {
      mTvStatus.setText(getString(R.string.waiting_passenger_payment));
      mTvOperate.setText(getString(R.string.payment));
    } else if (orderStatus == 2) {
      mTvStatus.setText(getString(R.string.pending_delivery));
      mTvOperate.setText(getString(R.string.refund));
    } else if (orderStatus == 3) {
      mTvStatus.setText(getString(R.string.being_delivered));
      mTvOperate.setText(getString(R.string.confirm_receipt));
    } else if (orderStatus == 4 || orderStatus == 5) {
      mTvStatus.setText(getString(R.string.transaction_complete));
      mTvOperate.setVisibility(View.GONE);
    } else if (orderStatus == 6) {
      mTvStatus.setText(getString(R.string.refunded));
      mTvOperate.setVisibility(View.GONE);
    }

    // Shows the buyer name in black, then two spaces and the phone number in the colour resource
    // _6, all in one text view.
    RxTextTool.getBuilder("")
              .append(resultBean.getBuyer_name())
              .setForegroundColor(Color.BLACK)
              .append("  " + resultBean.getBuyer_phone())
              .setForegroundColor(getResources().getColor(R.color._6))
              .into(mTvOrderer);
    String train_number = resultBean.getTrain_number();
    String start_station = resultBean.getStart_station();
    String end_station = resultBean.getEnd_station();
    String seat_number = resultBean.getSeat_number();
    // Joins the trip fields into one line. For example, train G1 from A to B with seat 05 gives
    // "G1 A→B 05".
    mTvAddress.setText(train_number + " " + start_station + "→" + end_station + " " + seat_number);
    // Adds one row per ordered item, in the order the server returns them, replacing the rows of
    // an earlier load.
    mLlContainer.removeAllViews();
    for (int i = 0; i < resultBean.getOrder_detail().size(); i++) {
      mLlContainer.addView(getGoodItemView(resultBean.getOrder_detail().get(i)));
    }
    mTvPersonNumber.setText("x" + resultBean.getTotal_num());
    mTvOrderNumber.setText("订单编号：" + resultBean.getOrder_id());
    String remarks = resultBean.getBuyer_remark();
    // An empty or null remark hides the remarks line instead of showing the label with no text.
    if (!TextUtils.isEmpty(remarks)) {
      mTvRemarks.setText("备注：" + remarks);
    } else {
      mTvRemarks.setVisibility(View.GONE);
    }
    mTvCreateTime.setText("创建时间：" + resultBean.getCreated_at());
    mTvTotalPrice.setText(resultBean.getTotal_price());
  }

  /**
   * Inflates one goods row with a cover forced to 80dp square. The cover is loaded with 2dp
   * rounded corners only when it has a URL, so a row without one keeps the layout's default image.
   */
  private View getGoodItemView(OrderDetailEntity.ResultBean.OrderDetailBean orderDetailBean) {
    View       rootView    = View.inflate(mContext, R.layout.layout_order_goods, null);
    ImageView  ivGoodCover = rootView.findViewById(R.id.iv_goods_cover);
    TextView   tvGoodName  = rootView.findViewById(R.id.tv_dish_name);
    TextView   tvGoodPrice = rootView.findViewById(R.id.tv_dish_price);
    TextView   tvDishCount = rootView.findViewById(R.id.tv_dish_number);
    ViewGroup.LayoutParams layoutParams = ivGoodCover.getLayoutParams();
    // dip2px turns dp into pixels for the screen density, so the cover has the same physical size
    // on every device.
    layoutParams.height = RxImageTool.dip2px(80);
    layoutParams.width = RxImageTool.dip2px(80);

    if (!TextUtils.isEmpty(orderDetailBean.getGoods_cover())) {
      ImageUtil.loadCornerImage(mContext,orderDetailBean.getGoods_cover(),RxImageTool.dip2px(2),ivGoodCover);
    }
    tvGoodName.setText(orderDetailBean.getGoods_title());
    tvGoodPrice.setText("￥" + orderDetailBean.getGoods_price());
    tvDishCount.setText("x" + orderDetailBean.getGoods_num());
    return rootView;
  }

  @OnClick({ R.id.toolbar_ivBack, R.id.tv_operate })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.toolbar_ivBack:
        RxActivityTool.finishActivity(this);
        break;
      case R.id.tv_operate:
        clickedOperate(view);
        break;
      default:
        break;
    }
  }

  /**
   * The action is chosen by the button's current text. That text must come from the same resources
   * that displayData sets, or nothing happens. While hidden for statuses 4 to 6, the button cannot
   * be clicked.
   */
  private void clickedOperate(View view) {
    String operateString = getTextValue(view);
    if (TextUtils.equals(operateString, getString(R.string.payment))) {
      showPayDialog();
    } else if (TextUtils.equals(operateString, getString(R.string.refund))) {
      showSureAndCancelDialog(1);
    } else if (TextUtils.equals(operateString, getString(R.string.confirm_receipt))) {
      showSureAndCancelDialog(2);
    }
  }

  /**
   * 确定取消弹框（1 退款，2 确认收货）
   */
  private void showSureAndCancelDialog(final int type) {
    // Type 1 asks to confirm a refund and type 2 asks to confirm receipt. The confirm button
    // closes the dialog before it sends the matching request.
    final RxDialogSureCancel sureCancelDialog = new RxDialogSureCancel(mContext);
    sureCancelDialog.setTitle(getString(R.string.hint));
    if (type == 1) {
      sureCancelDialog.setContent("确认退款吗？");
    } else if (type == 2) {
      sureCancelDialog.setContent("确认收货吗？");
    }
    sureCancelDialog.getContentView().setTextColor(getResources().getColor(R.color.color_333));
    sureCancelDialog.getSureView().setTextColor(getResources().getColor(R.color.color_theme));
    sureCancelDialog.getCancelView().setTextColor(getResources().getColor(R.color._9));
    sureCancelDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sureCancelDialog.dismiss();
      }
    });
    sureCancelDialog.getSureView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sureCancelDialog.dismiss();
        if (type == 1) {
          refundOrder();
        } else if (type == 2) {
          confirmReceipt();
        }
      }
    });
    sureCancelDialog.show();
  }

  /**
   * 确认收货
   */
  private void confirmReceipt() {
    // Sends a GET to receive/{id}. The waiting dialog shown here is dismissed in the callback
    // whatever the outcome, and a successful reply goes to parseData with flag 2.
    if (mHttpUtil == null) {
      mHttpUtil = new HttpUtil(mContext);
    }
    if (mDialogUtil == null) {
      mDialogUtil = new DialogUtil(mContext);
    }
    mDialogUtil.showDialog(getString(R.string.waiting));
    mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
      @Override
      public void onCall(int stateCode, String json) {
        mDialogUtil.dismissDialog();
        if (stateCode == -1) {
          showToast(json);
        } else {
          parseData(json,2);
        }
      }
    }).getParms(null, "receive/" + order_id);
  }

  /**
   * 退款操作
   */
  private void refundOrder() {
    // Sends a POST to refund/{id} with no parameters. It follows the same waiting-dialog pattern
    // and hands a successful reply to parseData with flag 1.
    if (mHttpUtil == null) {
      mHttpUtil = new HttpUtil(mContext);
    }
    if (mDialogUtil == null) {
      mDialogUtil = new DialogUtil(mContext);
    }
    mDialogUtil.showDialog(getString(R.string.waiting));
    mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
      @Override
      public void onCall(int stateCode, String json) {
        mDialogUtil.dismissDialog();
        if (stateCode == -1) {
          showToast(json);
        } else {
          parseData(json,1);
        }
      }
    }).postParms(null, "refund/" + order_id);
  }

  /**
   * 处理数据（flag 1 退款，2 确认收货）
   */
  private void parseData(String json, int flag) {
    // On "success" it reloads the order and broadcasts the status returned by the server. Only a
    // refund (flag 1) then opens SuccessActivity with the REFUND flag, while confirming receipt
    // stays on this page.
    OrderOperateEntity entity = GsonUtil.getGson().fromJson(json, OrderOperateEntity.class);
    if (TextUtils.equals(entity.getStatus(), "success")) {
      loadOrderDetailData();
      sendOrderBroadcast(entity.getResult().getOrder_status());
      if (flag == 1) {
        Bundle bundle = new Bundle();
        bundle.putInt("FLAG", SuccessActivity.REFUND);
        RxActivityTool.skipActivity(mContext, SuccessActivity.class, bundle);
      }
    } else {
      showToast(entity.getMsg());
    }
  }

  /**
   * 支付弹框（1 支付宝，2 微信）
   */
  private void showPayDialog() {
    if (dialogPay == null) {
      dialogPay = new DialogPay(mContext);
      dialogPay.setOnPayTypeClickedListener(new DialogPay.OnPayTypeClickedListener() {
        @Override
        public void onPayType(int payType) {
          // Pay type 2 only shows a toast. Pay type 1 goes on only when AliPayTools finds the app
          // installed, and every other case reaches payOperate.
          if (payType == 2) {
            showToast("微信支付敬请期待...");
          } else if (payType == 1 && !AliPayTools.checkAliPayInstalled(mContext)) {
            showToast("请先安装支付宝应用");
          } else {
            payOperate(payType);
          }
        }
      });
    }
    dialogPay.show();
  }

  /**
   * 支付操作
   */
  private void payOperate(final int payType) {
    if (mHttpUtil == null) {
      mHttpUtil = new HttpUtil(mContext);
    }
    if (mDialogUtil == null) {
      mDialogUtil = new DialogUtil(mContext);
    }
    mDialogUtil.showDialog(getString(R.string.waiting));
    HttpParams params = new HttpParams();
    // Type 1 is sent as "alipay". Any other type that reaches here is sent as "wechat".
    if (payType == 1) {
      params.put("pay_type", "alipay");
    } else {
      params.put("pay_type", "wechat");
    }
    mHttpUtil.setOnRequestCallBack(new HttpUtil.OnRequestCallBack() {
      @Override
      public void onCall(int stateCode, String json) {
        mDialogUtil.dismissDialog();
        if (stateCode == -1) {
          showToast(json);
        } else {
          AlipayEntity entity = GsonUtil.getGson().fromJson(json, AlipayEntity.class);
          if (TextUtils.equals(entity.getStatus(), "success")) {
            // On success the msg field carries the payment info passed to alipay. A non-1 type
            // gets no further step after a successful reply.
            if (payType == 1) {
              alipay(entity.getMsg());
            }
          } else {
            showToast(entity.getMsg());
          }
        }
      }
    }).postParms(params, "payOrder/" + order_id);
  }

  /**
   * 支付宝支付
   */
  private void alipay(String info) {
    // On success it reloads the order and broadcasts status 2, the code that displayData shows as
    // pending delivery. It then opens SuccessActivity with the PAY flag, while a failure only
    // shows a toast.
    AliPayTools.startAlipay(this, info, new AliPayTools.OnRequestListener() {
      @Override
      public void onSuccess(String result) {
        loadOrderDetailData();
        sendOrderBroadcast(2);
        Bundle bundle = new Bundle();
        bundle.putInt("FLAG", SuccessActivity.PAY);
        RxActivityTool.skipActivity(mContext, SuccessActivity.class, bundle);
      }

      @Override
      public void onError(String error) {
        showToast("支付失败");
      }
    });
  }

  /**
   * 发送广播
   */
  private void sendOrderBroadcast(int status) {
    // Receivers of Config.ACTION.ORDER_ACTION get this order's id under "ORDER_ID" and the new
    // status code under "STATUS".
    Intent intent = new Intent(Config.ACTION.ORDER_ACTION);
    intent.putExtra("ORDER_ID", order_id);
    intent.putExtra("STATUS", status);
    sendBroadcast(intent);
  }

  @Override
  protected void onDestroy() {
    // Helpers are released with the activity. onDestroy creates nothing new. The dialogs go with
    // the page; the waiting dialog's helper stays for a reply that lands later.
    super.onDestroy();
    if (dialogPay != null) {
      dialogPay.dismiss();
    }
    dialogPay = null;
    mHttpUtil = null;
    mLoadingModule = null;
    if (mDialogUtil != null) {
      mDialogUtil.dismissDialog();
    }
  }
}
