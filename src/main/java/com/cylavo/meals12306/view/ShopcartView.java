/*
 * Drives the shopping-cart bar inside a given LinearLayout. It shows the total price and item
 * count read from the ModelShopCart singleton, opens the cart dialog when the cart icon is tapped,
 * and starts order confirmation from the commit button. The bar registers itself as the dialog's
 * dismiss callback, so closing the dialog notifies an outside listener and then refreshes the
 * totals. All views are looked up once in initView, which the constructor calls, so the layout
 * must contain the four ids it uses.
 */
package com.cylavo.meals12306.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.entity.ModelShopCart;
import com.cylavo.meals12306.ui.activity.OrderConfirmActivity;
import com.cylavo.meals12306.utils.DialogUtil;
import com.cylavo.meals12306.view.dialog.RxDialogShopCart;

public class ShopcartView implements RxDialogShopCart.ShopCartDialogImp {

    private TextView mTvShopcartNumber;
    private ImageView mIvShopcart;
    private TextView mTvTotalPrice;
    private Context context;
    private LinearLayout linearLayout;

    public ShopcartView(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
        context = linearLayout.getContext();
        initView();
    }

    public void setOnShopcartPopDismissListener(OnShopcartPopDismissListener onShopcartPopDismissListener) {
        this.onShopcartPopDismissListener = onShopcartPopDismissListener;
    }

    /**
     * Fills the labels before wiring the clicks, so the bar shows the current cart values as soon
     * as it is built.
     */
    public void initView() {

        mTvShopcartNumber = linearLayout.findViewById(R.id.shopping_cart_total_num);
        mIvShopcart = linearLayout.findViewById(R.id.shopping_cart);
        mTvTotalPrice = linearLayout.findViewById(R.id.tv_total_price);

        showTotalPrice();
        mIvShopcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCart(v);
            }
        });
        linearLayout.findViewById(R.id.tv_commit_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty stored TOKEN means the user is not logged in, so a login
                // dialog is shown instead of checking the cart.
                if (TextUtils.isEmpty(RxSPTool.getString(context, "TOKEN"))) {
                    new DialogUtil(context).showLoginDialog();
                } else {
                    // An empty cart map stops here with a hint toast; otherwise the order
                    // confirmation screen is opened.
                    if (ModelShopCart.getInstance().getShoppingSingleMap().size() == 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.selected_meal_hint), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        RxActivityTool.skipActivity(context, OrderConfirmActivity.class);
                    }
                }
            }
        });

    }


    private void showCart(View v) {
        if (ModelShopCart.getInstance() != null) {
            // The dialog gets the same cart singleton and this object as its callback, so
            // dismissing it reaches dialogDismiss.
            RxDialogShopCart dialogCart = new RxDialogShopCart(context, ModelShopCart.getInstance(), R.style.cartdialog);
            Window dialogWindow = dialogCart.getWindow();
            dialogCart.setShopCartDialogImp(this);
            dialogCart.setCanceledOnTouchOutside(true);
            dialogCart.setCancelable(true);
            dialogCart.show();

            // Window attributes are rewritten after show(): full screen width, content height,
            // pinned to the bottom, with half-strength dimming behind it.
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度铺满屏幕
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.BOTTOM;
            p.dimAmount = 0.5f;
            dialogWindow.setAttributes(p);
        }

    }


    @SuppressLint("SetTextI18n")
    public void showTotalPrice() {
        if (ModelShopCart.getInstance() != null) {
            mTvTotalPrice.setText("¥ " + ModelShopCart.getInstance().getShoppingTotalPrice());
            // The count is turned into a String so that the CharSequence overload of setText is
            // used.
            mTvShopcartNumber.setText(ModelShopCart.getInstance().getShoppingAccount() + "");
        } else {
            mTvTotalPrice.setText("¥ " + "0.00");
            mTvShopcartNumber.setText("0");
        }
    }

    @Override
    public void dialogDismiss() {
        // The outside listener, if one was set, runs before the bar's own labels are refreshed.
        if (onShopcartPopDismissListener != null) {
            onShopcartPopDismissListener.onPopDismiss();
        }
        showTotalPrice();
    }

    public interface OnShopcartPopDismissListener {
        void onPopDismiss();
    }

    private OnShopcartPopDismissListener onShopcartPopDismissListener;
}
