/*
 * Pages through a list of image URLs, building a zoomable PhotoView for each page and loading the
 * full image into it; tapping any page hides the whole ViewPager passed in. The page view itself
 * is the key object, compared by identity in isViewFromObject and removed from the container when
 * the pager destroys it.
 */
package com.cylavo.meals12306.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.cylavo.meals12306.utils.ImageUtil;

import java.util.List;

/**
 * 图片预览,点击关闭
 */
public class AdapterImagePager extends PagerAdapter {

    private Context context;
    private List<String> imageUrls;
    private ViewPager viewPager;

    public AdapterImagePager(Context context, List<String> imageUrls, ViewPager viewPager) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem is never asked for a position.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // position stays within 0 to size-1 because getCount bounds it.
        ImageUtil.loadOriginalImage(context, imageUrls.get(position), photoView);
        container.addView(photoView);
        photoView.setOnClickListener((View v) -> {
            viewPager.setVisibility(View.GONE);
        });
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
