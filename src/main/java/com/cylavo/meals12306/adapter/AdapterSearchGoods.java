/*
 * Shows search-result goods one per RecyclerView row, with cover, title, price, remaining stock
 * and cart quantity, and lets the user add or remove one unit per tap. Quantities come from the
 * shared ModelShopCart singleton, keyed by the goods object. When an add or remove is accepted,
 * the row is redrawn through notifyItemChanged and the clicked view and position are handed to the
 * ShopCartInterface. A tap on the row itself goes to OnDishItemsClickedListener. Both callbacks
 * are optional: while one is unset, its call is skipped.
 */
package com.cylavo.meals12306.adapter;

import android.content.Context;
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
import com.bumptech.glide.Glide;
import com.vondear.rxtool.RxImageTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.adapter.base.BaseAdapter;
import com.cylavo.meals12306.entity.ModelShopCart;
import com.cylavo.meals12306.entity.down.GoodsEntity;
import com.cylavo.meals12306.interfaces.ShopCartInterface;
import com.cylavo.meals12306.utils.ImageUtil;

public class AdapterSearchGoods extends BaseAdapter<GoodsEntity.ResultBean.GoodsListBean> {

    private OnDishItemsClickedListener onDishItemsClickedListener;
    private ShopCartInterface shopCartImp;
    /**
     * Shared cart; counts shown here are read from it on each bind, so changes made elsewhere
     * appear only when a row is bound again.
     */
    private ModelShopCart mModelShopCart = ModelShopCart.getInstance();

    public AdapterSearchGoods(Context context, LayoutHelper helper)  {
        super(context, helper);
    }

    public void setOnDishItemsClickedListener(OnDishItemsClickedListener onDishItemsClickedListener) {
        this.onDishItemsClickedListener = onDishItemsClickedListener;
    }

    public void setShopCartImp(ShopCartInterface shopCartImp) {
        this.shopCartImp = shopCartImp;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new SearchGoodsViewHolder(inflater.inflate(R.layout.right_dish_item1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SearchGoodsViewHolder searchHolder = (SearchGoodsViewHolder)holder;
        // Only the first row shows the top divider; both branches are needed because holders are
        // recycled between positions.
        if (position == 0) {
            searchHolder.vDivideTop.setVisibility(View.VISIBLE);
        } else {
            searchHolder.vDivideTop.setVisibility(View.GONE);
        }

        final GoodsEntity.ResultBean.GoodsListBean modelDish = dataList.get(position);
        // A null entry returns here, after only the top divider has been set.
        if (modelDish == null) {
            return;
        }

        //设置商品图片；没有图片时清掉回收来的旧图并取消它未完成的加载
        if (!TextUtils.isEmpty(modelDish.getCover())) {
            // The corner radius is 1dp converted to pixels for the current screen density.
            ImageUtil.loadCornerImage(context, modelDish.getCover(), RxImageTool.dp2px(1),
                    searchHolder.mIvDishCover);
        } else {
            Glide.with(context).clear(searchHolder.mIvDishCover);
        }

        //根据菜品信息为控件赋值
        searchHolder.right_dish_name_tv.setText(modelDish.getTitle());
        // The price is appended as returned by getPrice, e.g. 12.5 shows as ￥12.5.
        searchHolder.right_dish_price_tv.setText("￥" + modelDish.getPrice());

        //剩余库存（加入购物车时已扣减）
        searchHolder.mTvStore.setText("剩余" + modelDish.getStock_num() + "份");

        //保存子控件的position
        searchHolder.right_dish_layout.setContentDescription(String.valueOf(position));

        //此部分用于控制商品item点击的显示样式
        int number = 0;
        // number stays 0 when the dish is not in the cart.
        if (mModelShopCart.getShoppingSingleMap().containsKey(modelDish)) {
            // The lookup matches keys by equality, so the goods here must compare equal to the
            // object stored as the cart's key.
            number = mModelShopCart.getShoppingSingleMap().get(modelDish);
        }

        // With a count of 0 the minus button and count are hidden; with 3 both show and the count
        // reads "3".
        if (number <= 0) {
            searchHolder.right_dish_remove_iv.setVisibility(View.GONE);
            searchHolder.right_dish_account_tv.setVisibility(View.GONE);
        } else {
            searchHolder.right_dish_remove_iv.setVisibility(View.VISIBLE);
            searchHolder.right_dish_account_tv.setVisibility(View.VISIBLE);
            searchHolder.right_dish_account_tv.setText(String.valueOf(number));
        }

        //菜品添加
        searchHolder.right_dish_add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the cart refuses the add, the row is not redrawn and no callback fires;
                // position is the value captured when the row was bound.
                boolean result = mModelShopCart.addShoppingSingle(modelDish);
                //将点击的view控件回传给shopCartImp
                if (result) {
                    // Redrawing the row rebinds it, so the count and the minus button's visibility
                    // follow the new quantity.
                    notifyItemChanged(position);
                    if (shopCartImp != null) {
                        shopCartImp.add(v, position);
                    }
                }
            }
        });

        //菜品移除
        searchHolder.right_dish_remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as adding; once the count drops to 0, the redraw hides the minus
                // button and count.
                boolean result = mModelShopCart.subShoppingSingle(modelDish);
                if (result) {
                    notifyItemChanged(position);
                    if (shopCartImp != null) {
                        shopCartImp.remove(v, position);
                    }
                }
            }
        });

        //点击菜品回调监听
        searchHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the goods and its bind-time position; nothing happens while no listener
                // is set.
                if (onDishItemsClickedListener != null) {
                    onDishItemsClickedListener.onDish(modelDish, position);
                }
            }
        });
    }

    /**
     * Callback for taps on a whole row, receiving the tapped goods and its position.
     */
    public interface OnDishItemsClickedListener {
        void onDish(GoodsEntity.ResultBean.GoodsListBean modelDish, int position);
    }

    class SearchGoodsViewHolder extends BaseViewHolder {

        @BindView(R.id.right_dish_item)
        LinearLayout right_dish_layout;
        @BindView(R.id.iv_dish_cover)
        ImageView mIvDishCover;
        @BindView(R.id.right_dish_name)
        TextView right_dish_name_tv;
        @BindView(R.id.right_dish_price)
        TextView right_dish_price_tv;
        @BindView(R.id.right_dish_remove)
        ImageView right_dish_remove_iv;
        @BindView(R.id.right_dish_add)
        ImageView right_dish_add_iv;
        @BindView(R.id.right_dish_account)
        TextView right_dish_account_tv;
        @BindView(R.id.tv_store)
        TextView mTvStore;
        @BindView(R.id.view_divide_top)
        View vDivideTop;
        @BindView(R.id.view_divide_bottom)
        View vDivideBottom;

        public SearchGoodsViewHolder(View view) {
            super(view);
            // The bottom divider is made visible once when the holder is created; binding never
            // changes it. This line also requires the fields to be bound by the time super
            // returns.
            vDivideBottom.setVisibility(View.VISIBLE);
        }
    }
}
