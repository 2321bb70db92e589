package com.cylavo.meals12306.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.cylavo.meals12306.entity.down.BannerEntity;
import com.cylavo.meals12306.utils.ImageUtil;

/**
 * 轮播图的一页：网络图片。
 * The data is either an image URL (dish detail) or a home banner bean, whose image URL is shown.
 */
public class NetworkImageHolderView implements Holder<Object> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        String url;
        if (data instanceof BannerEntity.ResultBean) {
            url = ((BannerEntity.ResultBean) data).getImage();
        } else {
            url = (String) data;
        }
        ImageUtil.loadOriginalImage(context, url, imageView);
    }
}
