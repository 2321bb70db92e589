// Stand-in for XRichText's XRichText: a TextView showing HTML (android.text.Html) with its <img>
// images fetched through the caller's ImageLoader on a background thread and drawn inline, scaled
// down to the view's width. Image taps go to callback.onImageClick with every image URL in order;
// link taps go to callback.onLinkClick, and a link it does not handle (false) opens as usual.
package cn.droidlover.xrichtext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class XRichText extends TextView {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private BaseClickCallback mCallback = new BaseClickCallback();
    private ImageLoader mImageLoader;

    public XRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRichText callback(BaseClickCallback callback) {
        mCallback = callback;
        return this;
    }

    public XRichText imageDownloader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public void text(String html) {
        Spanned spanned = Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Empty until the loader brings the bitmap.
                return new ImageDrawable();
            }
        }, null);
        final SpannableStringBuilder builder = new SpannableStringBuilder(spanned);

        ImageSpan[] imageSpans = builder.getSpans(0, builder.length(), ImageSpan.class);
        Arrays.sort(imageSpans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return builder.getSpanStart(a) - builder.getSpanStart(b);
            }
        });
        final List<String> urlList = new ArrayList<>();
        final List<ImageHolder> holders = new ArrayList<>();
        final List<ImageDrawable> drawables = new ArrayList<>();
        for (int i = 0; i < imageSpans.length; i++) {
            ImageSpan imageSpan = imageSpans[i];
            final int position = i;
            urlList.add(imageSpan.getSource());
            drawables.add((ImageDrawable) imageSpan.getDrawable());
            ImageHolder holder = new ImageHolder(imageSpan.getSource());
            mCallback.onFix(holder);
            holders.add(holder);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mCallback.onImageClick(urlList, position);
                }
            }, builder.getSpanStart(imageSpan), builder.getSpanEnd(imageSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        for (URLSpan urlSpan : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            builder.removeSpan(urlSpan);
            builder.setSpan(new URLSpan(urlSpan.getURL()) {
                @Override
                public void onClick(View widget) {
                    if (!mCallback.onLinkClick(getURL())) {
                        super.onClick(widget);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setMovementMethod(LinkMovementMethod.getInstance());
        setText(builder);

        if (holders.isEmpty()) {
            return;
        }
        final ImageLoader imageLoader = mImageLoader;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < holders.size(); i++) {
                    Bitmap bitmap;
                    try {
                        bitmap = imageLoader.getBitmap(holders.get(i).src);
                    } catch (IOException e) {
                        bitmap = null;
                    }
                    if (bitmap == null) {
                        continue;
                    }
                    final Bitmap loaded = bitmap;
                    final ImageDrawable drawable = drawables.get(i);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            drawable.setBitmap(getResources(), loaded, availableWidth());
                            // Set again so the lines are laid out around the image's new size.
                            setText(getText());
                        }
                    });
                }
            }
        }).start();
    }

    private int availableWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Handed to onFix for every image before it is loaded; holds the image's source.
     */
    public static class ImageHolder {
        private final String src;

        ImageHolder(String src) {
            this.src = src;
        }
    }

    /**
     * Click and image callbacks; every method does nothing by default, and onLinkClick returns
     * false so the link opens as usual.
     */
    public static class BaseClickCallback {

        public void onImageClick(List<String> urlList, int position) {
        }

        public boolean onLinkClick(String url) {
            return false;
        }

        public void onFix(ImageHolder holder) {
        }
    }

    /**
     * The inline drawable of one image: empty until setBitmap, then the bitmap at its own size, or
     * scaled down to maxWidth when wider.
     */
    private static class ImageDrawable extends Drawable {
        private Drawable mDrawable;

        void setBitmap(Resources resources, Bitmap bitmap, int maxWidth) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            mDrawable = new BitmapDrawable(resources, bitmap);
            mDrawable.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (mDrawable != null) {
                mDrawable.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (mDrawable != null) {
                mDrawable.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
