/*
 * Supplies the shared state for the app's vlayout section adapters: the context, an inflater made
 * from it, the screen width read at construction and the list of items to show. Subclasses create
 * and bind their own view holders. The item count follows whatever list was last set through
 * setDataList. Holders that extend BaseViewHolder get their annotated views bound when they are
 * built.
 */
package com.cylavo.meals12306.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

public abstract class BaseAdapter<T> extends DelegateAdapter.Adapter {
    protected static final String TAG = "FAN";
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> dataList;
    /*** 布局管理器   */
    protected LayoutHelper layoutHelper;
    /*** 屏幕宽度   */
    protected int screenWidth = -1;
    /*** 加载模式   */
    protected boolean isNoMore = false;

    public BaseAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.inflater = LayoutInflater.from(context);
        screenWidth = RxDeviceTool.getScreenWidth(context);
    }

    /**
     * Stores the reference only; nothing here notifies the RecyclerView that the data changed.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // If no list has been set yet, the adapter reports zero items.
        return dataList != null ? dataList.size() : 0;
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Fills the subclass's @BindView fields from the item view, so they are ready before
            // any bind call uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    protected void showText(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
