/*
 * Turns the category list into one flat run of rows. Every position lookup walks the categories
 * from the start, adding each one's dish count plus one for its title row. Each dish row reads its
 * quantity from the shared ModelShopCart map. The plus and minus buttons ask the cart for a
 * change; only if the cart accepts does the row rebind and shopCartInterface hear of it. The cart
 * interface and the dish click listener are called without null checks, so both setters must run
 * before the first tap.
 */
package com.cylavo.meals12306.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vondear.rxtool.RxImageTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.entity.ModelShopCart;
import com.cylavo.meals12306.entity.down.GoodsEntity;
import com.cylavo.meals12306.interfaces.ShopCartInterface;
import com.cylavo.meals12306.utils.ImageUtil;

import java.util.ArrayList;

/**
 * 点餐界面右侧菜品列表。每个分类占一行标题，后面每个菜品各占一行：
 * 分类 A(2 个菜)、B(1 个菜) 的行依次为 A标题、A1、A2、B标题、B1。
 * 每行的 contentDescription 存该行的位置，吸顶头布局据此用 getMenuByPosition 找到所属分类。
 */
public class AdapterRightDish extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_TYPE = 0;
    private static final int DISH_TYPE = 1;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GoodsEntity.ResultBean> mMenuList;
    /**
     * The cart is shared with the caller, and its single-item map holds each dish's chosen
     * quantity.
     */
    private ModelShopCart mModelShopCart;
    private ShopCartInterface shopCartInterface;
    private OnDishItemsClickedListener onDishItemsClickedListener;

    public AdapterRightDish(Context context, ArrayList<GoodsEntity.ResultBean> menuList, ModelShopCart modelShopCart) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mMenuList = menuList;
        this.mModelShopCart = modelShopCart;
    }

    public void setShopCartInterface(ShopCartInterface shopCartInterface) {
        this.shopCartInterface = shopCartInterface;
    }

    public void setOnDishItemsClickedListener(OnDishItemsClickedListener onDishItemsClickedListener) {
        this.onDishItemsClickedListener = onDishItemsClickedListener;
    }

    @Override
    public int getItemCount() {
        // Counts one title row per category plus one row per dish. Categories with 2 and 1 dishes
        // give 3 + 2 = 5 rows. An empty list gives 0.
        int count = 0;
        for (GoodsEntity.ResultBean menu : mMenuList) {
            count += menu.getGoods_list().size() + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // sum is the position of the current category's title row. With sizes 2 and 1: position 0
        // equals the first title. Position 2 misses, sum becomes 3, and 2 < 3 breaks out as a dish
        // row. Position 3 equals the second title. Positions past the end also fall through to
        // DISH_TYPE.
        int sum = 0;
        for (GoodsEntity.ResultBean menu : mMenuList) {
            if (position == sum) {
                return MENU_TYPE;
            }
            sum += menu.getGoods_list().size() + 1;
            if (position < sum) {
                break;
            }
        }
        return DISH_TYPE;
    }

    /**
     * 返回第 position 行所属的分类（mMenuList 中的同一对象），超出列表时返回 null
     */
    public GoodsEntity.ResultBean getMenuByPosition(int position) {
        // After each step, sum is the first position past that category's block. With sizes 2 and
        // 1, positions 0 to 2 return the first category and 3 to 4 the second. Position 5 or
        // higher returns null, and a negative position returns the first category.
        int sum = 0;
        for (GoodsEntity.ResultBean menu : mMenuList) {
            sum += menu.getGoods_list().size() + 1;
            if (position < sum) {
                return menu;
            }
        }
        return null;
    }

    /**
     * 返回第 position 行的菜品（该行须是菜品行）
     */
    private GoodsEntity.ResultBean.GoodsListBean getDishByPosition(int position) {
        // sum is the current category's title position, and its dishes occupy sum+1 to sum+size.
        // For sizes 2 and 1 and position 4: 4 is outside 1..2, so sum becomes 3. Then 4 lies in
        // 4..4 and returns index 4-3-1 = 0 of the second list. Title rows and out-of-range
        // positions return null.
        int sum = 0;
        for (GoodsEntity.ResultBean menu : mMenuList) {
            int size = menu.getGoods_list().size();
            if (position > sum && position <= sum + size) {
                return menu.getGoods_list().get(position - sum - 1);
            }
            sum += size + 1;
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so title and dish rows never share a recycled
        // holder type.
        if (viewType == MENU_TYPE) {
            return new MenuViewHolder(inflater.inflate(R.layout.right_menu_item, parent, false));
        }
        return new DishViewHolder(inflater.inflate(R.layout.right_dish_item1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //保存该行的position，供吸顶头布局使用
        holder.itemView.setContentDescription(String.valueOf(position));

        if (getItemViewType(position) == MENU_TYPE) {
            MenuViewHolder menuHolder = (MenuViewHolder) holder;
            // A title row always falls inside the list, so getMenuByPosition returns a category
            // here, not null.
            menuHolder.right_menu_title.setText(getMenuByPosition(position).getCate_name());
            return;
        }

        DishViewHolder dishHolder = (DishViewHolder) holder;
        // getItemViewType reported a dish row, so this walk finds the dish and the result is not
        // null.
        final GoodsEntity.ResultBean.GoodsListBean modelDish = getDishByPosition(position);

        //设置商品图片
        if (!TextUtils.isEmpty(modelDish.getCover())) {
            // A null or empty cover skips the load and leaves the image view as it was.
            ImageUtil.loadCornerImage(context, modelDish.getCover(), RxImageTool.dp2px(1),
                    dishHolder.mIvDishCover);
        }
        dishHolder.right_dish_name_tv.setText(modelDish.getTitle());
        // The price string is shown unchanged after a yuan sign: "12.50" displays as ￥12.50.
        dishHolder.right_dish_price_tv.setText("￥" + modelDish.getPrice());
        //库存（加入购物车时 ModelShopCart 已扣减）
        dishHolder.mTvStore.setText("剩余" + modelDish.getStock_num() + "份");

        // GoodsListBean does not override equals or hashCode, so the map finds a count only for
        // this exact dish object, not for an equal copy.
        int number = 0;
        if (mModelShopCart.getShoppingSingleMap().containsKey(modelDish)) {
            number = mModelShopCart.getShoppingSingleMap().get(modelDish);
        }
        //未选时隐藏减号和数量
        if (number <= 0) {
            dishHolder.right_dish_remove_iv.setVisibility(View.GONE);
            dishHolder.right_dish_account_tv.setVisibility(View.GONE);
        } else {
            dishHolder.right_dish_remove_iv.setVisibility(View.VISIBLE);
            dishHolder.right_dish_account_tv.setVisibility(View.VISIBLE);
            dishHolder.right_dish_account_tv.setText(String.valueOf(number));
        }

        //菜品添加
        dishHolder.right_dish_add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the cart refuses the add, only the out-of-stock toast is shown; the row and
                // the interface are left untouched. On success, the row is rebound before the
                // interface is told.
                if (mModelShopCart.addShoppingSingle(modelDish)) {
                    // Rebinding this row re-reads the count, the minus button and count
                    // visibility, and the stock text.
                    notifyItemChanged(position);
                    shopCartInterface.add(v, position);
                } else {
                    Toast.makeText(context, "库存已不足了~", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //菜品移除
        dishHolder.right_dish_remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refused removal does nothing. At quantity 0 the minus button is already
                // hidden, so it cannot be tapped.
                if (mModelShopCart.subShoppingSingle(modelDish)) {
                    notifyItemChanged(position);
                    shopCartInterface.remove(v, position);
                }
            }
        });

        //点击菜品回调监听
        dishHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the flat row index, which counts title rows. It is not an index into
                // the category's dish list.
                onDishItemsClickedListener.onDish(modelDish, position);
            }
        });
    }

    /**
     * Receives the tapped dish object and its flat row position.
     */
    public interface OnDishItemsClickedListener {
        void onDish(GoodsEntity.ResultBean.GoodsListBean item, int position);
    }

    /**
     * Title row holder; its one field is filled by the generated MenuViewHolder binding.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.right_menu_tv)
        TextView right_menu_title;

        public MenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Dish row holder. All eight fields are filled by the generated DishViewHolder binding and
     * must match its ids.
     */
    class DishViewHolder extends RecyclerView.ViewHolder {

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

        public DishViewHolder(View itemView) {
            super(itemView);
            // The bind call must come first, because it is what sets vDivideTop, which is used on
            // the next line.
            ButterKnife.bind(this, itemView);
            //分类标题行已隔开各组，菜品行只留底部分割线
            vDivideTop.setVisibility(View.GONE);
        }
    }
}
