/*
 * Draws one row per category from the caller's list and highlights only the row at mSelectedNum. A
 * tap does not move the highlight. It passes that row's position and category to every registered
 * listener, in the order they were added. The caller then decides whether to call setSelectedNum,
 * which repaints all rows. The list is stored as given, not copied, so later changes to it appear
 * only after a notify call rebinds the rows.
 */
package com.cylavo.meals12306.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylavo.meals12306.R;
import com.cylavo.meals12306.entity.down.GoodsEntity;

import java.util.ArrayList;

/**
 * 点餐界面左侧分类列表。选中的分类高亮；点击只通知监听者，选中项由 setSelectedNum 设置。
 */
public class AdapterLeftMenu extends RecyclerView.Adapter<AdapterLeftMenu.LeftMenuViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's list itself. Its size drives getItemCount, and its entries are read
     * again at each bind.
     */
    private ArrayList<GoodsEntity.ResultBean> mMenuList;
    //当前选中的分类
    private int mSelectedNum = 0;
    /**
     * Listeners run in the order they were added. A listener added twice is called twice per tap.
     */
    private ArrayList<onItemSelectedListener> mSelectedListenerList = new ArrayList<>();

    public AdapterLeftMenu(Context context, ArrayList<GoodsEntity.ResultBean> menuList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mMenuList = menuList;
    }

    public void addItemSelectedListener(onItemSelectedListener listener) {
        mSelectedListenerList.add(listener);
    }

    /**
     * 设置选中的分类并刷新高亮
     */
    public void setSelectedNum(int selectedNum) {
        // An equal value skips the redraw. Any change rebinds every row so the old row loses its
        // highlight and the new one gains it. The value is not range-checked: with 3 categories,
        // setSelectedNum(5) leaves no row highlighted.
        if (selectedNum != mSelectedNum) {
            mSelectedNum = selectedNum;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public LeftMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LeftMenuViewHolder(inflater.inflate(R.layout.left_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LeftMenuViewHolder holder, int position) {
        // position is below mMenuList.size(), because RecyclerView only binds positions under
        // getItemCount.
        final GoodsEntity.ResultBean menu = mMenuList.get(position);
        holder.menuName.setText(menu.getCate_name());
        //选中项：白底主题色文字；其余：灰底
        if (position == mSelectedNum) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            holder.menuName.setTextColor(context.getResources().getColor(R.color.color_theme));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_divide_block));
            holder.menuName.setTextColor(context.getResources().getColor(R.color._6));
        }
        // The handler captures this bind's position and menu. A recycled holder gets a new handler
        // on its next bind, so a tap always reports the data last bound to that row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (onItemSelectedListener listener : mSelectedListenerList) {
                    listener.onLeftItemSelected(position, menu);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMenuList.size();
    }

    /**
     * Receives the tapped row's index and the category object from the adapter's list.
     */
    public interface onItemSelectedListener {
        void onLeftItemSelected(int position, GoodsEntity.ResultBean item);
    }

    /**
     * The ButterKnife.bind call fills menuName through the generated LeftMenuViewHolder binding
     * class.
     */
    class LeftMenuViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.left_menu_textview)
        TextView menuName;

        public LeftMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
