/*
 * Renders message rows from dataList, showing a date header only where the date part of updated_at
 * differs from the row above, and a bottom divider only under the last row. Tapping a row's
 * content opens the detail screen in message mode with the whole entry attached.
 */
package com.cylavo.meals12306.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.vondear.rxtool.RxActivityTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.adapter.base.BaseAdapter;
import com.cylavo.meals12306.entity.down.NewsEntity;
import com.cylavo.meals12306.ui.activity.NewsAndMessageDetailActivity;

/**
 * 消息列表
 */
public class AdapterMessage extends BaseAdapter<NewsEntity.ResultBean> {

    public AdapterMessage(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        // Visibility is set in both branches because holders are recycled; e.g. with 3 items only
        // position 2 shows the divider.
        if (position == dataList.size() - 1) {
            messageViewHolder.vDivideBottom.setVisibility(View.VISIBLE);
        } else {
            messageViewHolder.vDivideBottom.setVisibility(View.GONE);
        }
        final NewsEntity.ResultBean data = dataList.get(position);
        // The date part is the text before the first space, e.g. "A B" gives "A"; with no space
        // the whole string is used.
        String time = data.getUpdated_at().split(" ")[0];
        // 与上一条同一天时不重复显示日期
        if (position > 0) {
            // E.g. rows whose date parts are X, X, Y show the header on rows 0 and 2 and hide it
            // on row 1.
            NewsEntity.ResultBean preData = dataList.get(position - 1);
            String preTime = preData.getUpdated_at().split(" ")[0];
            if (TextUtils.equals(preTime, time)) {
                messageViewHolder.mTvTime.setVisibility(View.GONE);
            } else {
                messageViewHolder.mTvTime.setVisibility(View.VISIBLE);
                messageViewHolder.mTvTime.setText(time);
            }
        } else {
            messageViewHolder.mTvTime.setVisibility(View.VISIBLE);
            messageViewHolder.mTvTime.setText(time);
        }

        messageViewHolder.mTvContent.setText(data.getAbstractX());

        // The listener is replaced on each bind so a recycled row opens the entry it now shows.
        messageViewHolder.mTvContent.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", NewsAndMessageDetailActivity.MESSAGE_DETAIL);
            bundle.putSerializable("NEWS_DATA", data);
            RxActivityTool.skipActivity(context, NewsAndMessageDetailActivity.class, bundle);
        });
    }

    class MessageViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.view_divide_bottom)
        View vDivideBottom;

        public MessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
