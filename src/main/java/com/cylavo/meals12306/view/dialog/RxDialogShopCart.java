/*
 * Shows the dishes in a ModelShopCart as a list (name, price, count, plus and minus), with a total
 * and a clear action. Each change edits the model directly and then calls showCart. showCart
 * rebuilds mDishList from the keys of the model's dish-to-count map, refreshes the adapter and
 * total, and dismisses the dialog once the list is empty while showing. Rows read their count back
 * from the same map, so the list and the map must be refreshed together. Every dismissal calls the
 * ShopCartDialogImp, so it has to be set before the dialog can close.
 */
package com.cylavo.meals12306.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vondear.rxui.view.dialog.RxDialog;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.entity.ModelShopCart;
import com.cylavo.meals12306.entity.down.GoodsEntity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 购物车弹框：列出已选菜品（名称、单价、数量、加减），显示合计，可清空。
 * 加减和清空直接改 ModelShopCart；购物车空了弹框就关闭；关闭时回调 ShopCartDialogImp。
 */
public class RxDialogShopCart extends RxDialog {

    /**
     * The caller's cart object itself, so every edit made here is seen by whoever passed it in.
     */
    private ModelShopCart mModelShopCart;
    private ShopCartDialogImp shopCartDialogImp;
    private TextView mTvTotal;
    private CartAdapter mCartAdapter;
    /**
     * Adapter positions index this list, a snapshot of the map's keys in the map's iteration
     * order, rebuilt by each showCart.
     */
    private ArrayList<GoodsEntity.ResultBean.GoodsListBean> mDishList = new ArrayList<>();

    /**
     * initView runs before show, so the list and total are already filled when shown; isShowing()
     * is false at this point, so an empty cart does not dismiss yet.
     */
    public RxDialogShopCart(Context context, ModelShopCart modelShopCart, int themeResId) {
        super(context, themeResId);
        this.mModelShopCart = modelShopCart;
        initView();
    }

    public void setShopCartDialogImp(ShopCartDialogImp shopCartDialogImp) {
        this.shopCartDialogImp = shopCartDialogImp;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cart, null);
        setContentView(view);
        mTvTotal = view.findViewById(R.id.tv_cart_total);
        RecyclerView recyclerView = view.findViewById(R.id.rv_cart);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCartAdapter = new CartAdapter();
        recyclerView.setAdapter(mCartAdapter);

        view.findViewById(R.id.tv_cart_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCart();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                shopCartDialogImp.dialogDismiss();
            }
        });
        // Must come after the adapter and the total view exist, because showCart uses both.
        showCart();
    }

    /**
     * 清空购物车：先把各菜品的份数退回库存，再清空
     */
    private void clearCart() {
        // Map values are portion counts per dish, added back to stock before clear() because after
        // it the counts are gone; e.g. stock 3 with 2 in the cart becomes 5.
        for (Map.Entry<GoodsEntity.ResultBean.GoodsListBean, Integer> entry : mModelShopCart.getShoppingSingleMap().entrySet()) {
            entry.getKey().setStock_num(entry.getKey().getStock_num() + entry.getValue());
        }
        mModelShopCart.clear();
        showCart();
    }

    /**
     * 按购物车当前内容刷新列表和合计，空了就关闭
     */
    private void showCart() {
        mDishList.clear();
        mDishList.addAll(mModelShopCart.getShoppingSingleMap().keySet());
        mCartAdapter.notifyDataSetChanged();
        // Two decimals, e.g. a total of 12.5 shows as "¥ 12.50".
        mTvTotal.setText(String.format("¥ %.2f", mModelShopCart.getShoppingTotalPrice()));
        if (mDishList.size() == 0 && isShowing()) {
            dismiss();
        }
    }

    public interface ShopCartDialogImp {
        void dialogDismiss();
    }

    class CartAdapter extends RecyclerView.Adapter<CartViewHolder> {

        @NonNull
        @Override
        public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CartViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cart, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
            // Final so the click listeners keep the dish itself; each showCart rebinds every row
            // against the fresh list.
            final GoodsEntity.ResultBean.GoodsListBean dish = mDishList.get(position);
            holder.mTvName.setText(dish.getTitle());
            holder.mTvPrice.setText("￥" + dish.getPrice());
            holder.mTvCount.setText(String.valueOf(mModelShopCart.getShoppingSingleMap().get(dish)));
            holder.mIvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showCart only runs when the add is accepted; a refusal shows the
                    // out-of-stock toast instead.
                    if (mModelShopCart.addShoppingSingle(dish)) {
                        showCart();
                    } else {
                        Toast.makeText(mContext, "库存已不足了~", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.mIvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showCart afterwards also closes the dialog if the map is left with no
                    // dishes.
                    mModelShopCart.subShoppingSingle(dish);
                    showCart();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDishList.size();
        }
    }

    class CartViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvPrice;
        TextView mTvCount;
        ImageView mIvRemove;
        ImageView mIvAdd;

        CartViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_cart_name);
            mTvPrice = itemView.findViewById(R.id.tv_cart_price);
            mTvCount = itemView.findViewById(R.id.tv_cart_count);
            mIvRemove = itemView.findViewById(R.id.iv_cart_remove);
            mIvAdd = itemView.findViewById(R.id.iv_cart_add);
        }
    }
}
