/*
 * Shows one news or message item handed over in the launching intent. The "TYPE" extra picks the
 * toolbar title, and the serializable "NEWS_DATA" extra supplies the headline, the update time and
 * an HTML-like body. XRichText renders that body and fetches each embedded image through
 * ImageUtil.toBitmap. Its click callbacks only defer to the library defaults. The back button
 * finishes the activity.
 */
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
import com.vondear.rxtool.RxDeviceTool;
import com.cylavo.meals12306.R;
import com.cylavo.meals12306.entity.down.NewsEntity;
import com.cylavo.meals12306.ui.base.BaseActivity;
import com.cylavo.meals12306.utils.ImageUtil;

import java.io.IOException;
import java.util.List;

/**
 * @describe 消息详情 | 消息详情
 */

public class NewsAndMessageDetailActivity extends BaseActivity {

    public static final int NEWS_DETAIL = 1;
    public static final int MESSAGE_DETAIL = 2;
    @BindView(R.id.toolbar_tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_news_title)
    TextView mTvNewsTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.xRichText)
    XRichText xRichText;
    private float distance;
    private int screenWidth;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults to -1 when the extra is absent, which matches neither constant, so the toolbar
        // title is left as the layout sets it.
        int type = getIntent().getIntExtra("TYPE", -1);
        if(type == NEWS_DETAIL){
            mTvTitle.setText(getString(R.string.news_detail));
        }else if(type == MESSAGE_DETAIL){
            mTvTitle.setText(getString(R.string.message_detail));
        }

        // The caller must put a NewsEntity.ResultBean under "NEWS_DATA"; without it this is null
        // and the next line throws.
        NewsEntity.ResultBean resultBean = (NewsEntity.ResultBean) getIntent().getSerializableExtra("NEWS_DATA");
        mTvNewsTitle.setText(resultBean.getTitle());
        mTvDate.setText("更新时间：" + resultBean.getUpdated_at());

        screenWidth = RxDeviceTool.getScreenWidth(mContext);
        distance = getResources().getDimension(R.dimen.d_40);

        xRichText.callback(new XRichText.BaseClickCallback() {
            @Override
            public void onImageClick(List<String> urlList, int position) {
                super.onImageClick(urlList, position);
            }
            @Override
            public boolean onLinkClick(String url) {
                return super.onLinkClick(url);
            }

            @Override
            public void onFix(XRichText.ImageHolder holder) {
                super.onFix(holder);
            }

        }).imageDownloader(new ImageLoader() {
            @Override
            public Bitmap getBitmap(String url) throws IOException {
                // The library calls this for each image URL in the body; an IOException from
                // ImageUtil propagates back to XRichText rather than being handled here.
                return ImageUtil.toBitmap(mContext, url);
            }

        }).text(resultBean.getContent());
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_news_detail;
    }

    @OnClick(R.id.toolbar_ivBack)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.toolbar_ivBack) {
            RxActivityTool.finishActivity(this);
        }
    }
}
