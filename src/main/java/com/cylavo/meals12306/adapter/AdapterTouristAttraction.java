/*
 * Shows tourist attraction entries as RecyclerView rows in a vlayout section, each with a cover
 * image, a title and a top divider. The base class supplies the data list, inflater and context.
 * onCreateViewHolder inflates item_tourist_attraction, and the holder binds its views when it is
 * built. onBindViewHolder then fills those views from the entry at that position. Tapping a row
 * opens AttractoinDetailActivity with the entry and its type in a bundle.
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
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.vondear.rxtool.RxActivityTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.adapter.base.BaseAdapter;
import com.cylavo.meals12306.entity.down.TouristAttractionEntity;
import com.cylavo.meals12306.ui.activity.AttractoinDetailActivity;
import com.cylavo.meals12306.ui.activity.TouristAttractionActivity;
import com.cylavo.meals12306.utils.ImageUtil;

public class AdapterTouristAttraction extends BaseAdapter<TouristAttractionEntity.ResultBean.DataBean> {

    public AdapterTouristAttraction(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TouristViewHolder(inflater.inflate(R.layout.item_tourist_attraction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TouristViewHolder viewHolder = (TouristViewHolder) holder;
        // Only the first two positions show the top divider; every later row hides it with GONE,
        // so the divider takes no space.
        if (position == 0 || position == 1) {
            viewHolder.vDivideTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vDivideTop.setVisibility(View.GONE);
        }
        final TouristAttractionEntity.ResultBean.DataBean data = dataList.get(position);
        String imageUrl = data.getCover();
        // A recycled holder may still show an earlier row's picture, so an empty or null cover
        // clears the Glide target instead of leaving the old image in place.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageUtil.loadOriginalImage(context, imageUrl, viewHolder.mIvCover);
        } else {
            Glide.with(context).clear(viewHolder.mIvCover);
        }
        viewHolder.mTvTitle.setText(data.getAbstractX());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Any type other than TOURIST is sent as DISH, so the detail screen only ever
                // receives one of these two values.
                if (data.getType() == TouristAttractionActivity.TOURIST) {
                    bundle.putInt("TYPE", TouristAttractionActivity.TOURIST);
                } else {
                    bundle.putInt("TYPE", TouristAttractionActivity.DISH);
                }
                // The entry is passed to putSerializable directly, so the data class has to
                // implement Serializable for this call to compile.
                bundle.putSerializable("ATTRACTION_DATA", data);
                RxActivityTool.skipActivity(context, AttractoinDetailActivity.class, bundle);
            }
        });
    }

    class TouristViewHolder extends BaseAdapter.BaseViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.view_divide_top)
        View vDivideTop;

        public TouristViewHolder(View itemView) {
            super(itemView);
        }
    }
}
