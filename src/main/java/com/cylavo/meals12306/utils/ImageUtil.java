/*
 * Static helpers over Glide. They load URLs into an ImageView with a gray placeholder, with a
 * circle crop, with a center crop and rounded corners, or scaled to a fixed height. They can also
 * fetch a bitmap synchronously or snapshot a ScrollView into a bitmap. Some requests use the
 * application context, so they follow the app's lifecycle, while others use the caller's context
 * and stop with that screen. toBitmap and load block until the image arrives, so they must run off
 * the main thread.
 */
package com.cylavo.meals12306.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxImageTool;
import com.cylavo.meals12306.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageUtil {
    public static void loadOriginalImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        // The placeholder shows until the image arrives, and dontAnimate swaps the image in
        // without a fade.
        options.placeholder(R.drawable.bg_gray_fill);
        options.dontAnimate();
        // The application context ties this request to the app's lifecycle and not to the calling
        // screen.
        Glide.with(context.getApplicationContext()).
                load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * The decoded Bitmap goes to the caller's target and is not drawn into any view here.
     */
    public static void loadOriginalImageWithCallBack(Context context, String url, SimpleTarget<Bitmap> simpleTarget) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.bg_gray_fill);
        options.dontAnimate();
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .into(simpleTarget);
    }

    /**
     * 图片加载成功后按照固定高度缩放
     *
     * @param context
     * @param url
     * @param intoView  图片的容器
     * @param fixHeight 自己指定图片展示的高度
     */
    public static void loadFixHeightImage(Context context, String url, final ImageView intoView,
                                          final int fixHeight) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.bg_gray_fill);
        // The caller's context is used, so the load stops with that context's lifecycle.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // 按固定高度等比缩放
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        ViewGroup.LayoutParams params = intoView.getLayoutParams();
                        params.width = (int) (width * 1.0 / height * fixHeight);
                        params.height = fixHeight;
                        intoView.setImageBitmap(resource);
                    }
                });
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        Glide.with(context)
                .load(url)
                .apply(options).apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                .into(imageView);
    }

    public static void loadCornerImage(Context context, String url, int corner, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        CenterCrop centerCrop = new CenterCrop();
        RoundedCorners roundedCorners = new RoundedCorners(corner);
        // The center crop runs first and the rounding second, so the corners are rounded on the
        // cropped frame; corner is a radius in pixels.
        options.transforms(centerCrop, roundedCorners);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * ScrollView截图
     *
     * @param scrollView
     * @return
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // Summing the heights of the children gives the full scrollable content height, not just
        // the visible part.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x5000 snapshot takes 1080*5000*4 = 21,600,000
        // bytes.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // draw renders the whole content from its top onto the canvas, whatever the current scroll
        // position.
        scrollView.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmap(Context context, String imgUrl) {
        Bitmap mBitmap = null;
        try {
            // get() blocks until the image loads, so call this off the main thread. Target width
            // is the screen width minus 40dp, and the height is left to the image. Any failure
            // returns null.
            mBitmap=Glide.with(context)
                    .asBitmap()
                    .load(imgUrl)
                    .into(RxDeviceTool.getScreenWidth(context) - RxImageTool.dp2px(40),Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            return null;
        }
        return mBitmap;
    }

    /**
     * Blocks until the image loads, at its original size. DiskCacheStrategy.ALL caches both the
     * source data and the decoded result on disk. On any failure it prints the stack trace and
     * returns null.
     */
    public static Bitmap load(Context context, String url){
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        Bitmap bitmap = null;
        try {
            bitmap=Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
