package com.cylavo.meals12306.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrichtext.ImageLoader;
import cn.droidlover.xrichtext.XRichText;

import com.vondear.rxtool.RxActivityTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.entity.down.TouristAttractionEntity;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.utils.ImageUtil;

import java.io.IOException;

/**
 * 景点 / 美食详情. Shows the "ATTRACTION_DATA" item the way NewsAndMessageDetailActivity shows a
 * notice and on the same layout: title, then the rich-text content with its images. The items
 * carry no date, so the date line is hidden. "TYPE" picks the toolbar title like the list does.
 */
public class AttractoinDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_news_title)
    TextView mTvNewsTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.xRichText)
    XRichText xRichText;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Same rule as TouristAttractionActivity: anything other than TOURIST is food.
        int type = getIntent().getIntExtra("TYPE", TouristAttractionActivity.TOURIST);
        if (type == TouristAttractionActivity.TOURIST) {
            mTvTitle.setText(getString(R.string.tourist_attraction));
        } else {
            mTvTitle.setText(getString(R.string.delicious_food));
        }

        // ATTRACTION_DATA must be present: its title and content fill the page.
        TouristAttractionEntity.ResultBean.DataBean data =
                (TouristAttractionEntity.ResultBean.DataBean) getIntent().getSerializableExtra("ATTRACTION_DATA");
        mTvNewsTitle.setText(data.getTitle());
        mTvDate.setVisibility(View.GONE);

        // Images in the content are fetched through ImageUtil.toBitmap, as on the notice detail.
        xRichText.imageDownloader(new ImageLoader() {
            @Override
            public Bitmap getBitmap(String url) throws IOException {
                return ImageUtil.toBitmap(mContext, url);
            }
        }).text(data.getContent());
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_news_detail;
    }

    @OnClick(R.id.toolbar_ivBack)
    public void onViewClicked(View view) {
        RxActivityTool.finishActivity(this);
    }
}
