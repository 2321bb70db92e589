/*
 * Renders news rows from dataList: each bind loads or clears the rounded cover, fills title,
 * summary and the date part of updated_at, and makes the whole row open the detail screen in news
 * mode with the entry attached.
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
import com.vondear.rxtool.RxImageTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.adapter.base.BaseAdapter;
import com.cylavo.meals12306.entity.down.NewsEntity;
import com.cylavo.meals12306.ui.activity.NewsAndMessageDetailActivity;
import com.cylavo.meals12306.utils.ImageUtil;

/**
 * 新闻列表
 */
public class AdapterNews extends BaseAdapter<NewsEntity.ResultBean> {

    public AdapterNews(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsViewHolder(inflater.inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        final NewsEntity.ResultBean data = dataList.get(position);
        String cover = data.getCover();
        // A null or empty cover loads nothing and clears the row, so a recycled row neither keeps
        // nor later receives the cover of the item it showed before.
        if (!TextUtils.isEmpty(cover)) {
            // The corner radius is 3 dp, converted to pixels for the screen density.
            ImageUtil.loadCornerImage(context, cover, RxImageTool.dip2px(3), newsViewHolder.mIvNewsCover);
        } else {
            Glide.with(context).clear(newsViewHolder.mIvNewsCover);
        }
        newsViewHolder.mTvTitle.setText(data.getTitle());
        newsViewHolder.mTvContent.setText(data.getAbstractX());
        // Same date rule as the message list: the text before the first space, or the whole string
        // when there is none.
        newsViewHolder.mTvDate.setText(data.getUpdated_at().split(" ")[0]);

        // Set on the whole row and replaced on each bind, so a recycled row opens its current
        // entry.
        newsViewHolder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Uses the same "TYPE" and "NEWS_DATA" keys as AdapterMessage, differing only in the
            // TYPE value.
            bundle.putInt("TYPE", NewsAndMessageDetailActivity.NEWS_DETAIL);
            bundle.putSerializable("NEWS_DATA", data);
            RxActivityTool.skipActivity(context, NewsAndMessageDetailActivity.class, bundle);
        });
    }

    class NewsViewHolder extends BaseViewHolder {

        @BindView(R.id.view_divide_top)
        View vDivideTop;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.iv_news_cover)
        ImageView mIvNewsCover;

        public NewsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
