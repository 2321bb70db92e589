// Stand-in for ConvenientBanner's ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner):
// a looping ViewPager banner whose pages come from a CBViewHolderCreator, with indicator dots
// drawn from two images (unselected, selected), auto-turning through a main-thread Handler and
// page taps reported with the data position. Built in code, no XML resources.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * With more than one item the adapter repeats the data this many times and starts in the
     * middle, so the banner can keep turning forward (and be swiped backward) as a loop.
     */
    private static final int LOOP_FACTOR = 1000;

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private List<T> mDatas;
    private CBViewHolderCreator<? extends Holder<? super T>> mHolderCreator;
    private int[] mPageIndicatorId;
    private OnItemClickListener mOnItemClickListener;

    private long mAutoTurningTime;
    /** startTurning was called and stopTurning was not: turning resumes after a touch. */
    private boolean mCanTurn = false;

    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            if (getRealCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next >= mViewPager.getAdapter().getCount()) {
                    mViewPager.setCurrentItem(getStartItem(), false);
                } else {
                    mViewPager.setCurrentItem(next, true);
                }
            }
            mHandler.postDelayed(this, mAutoTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(ALIGN_PARENT_RIGHT);
        indicatorParams.bottomMargin = dp(10);
        indicatorParams.rightMargin = dp(10);
        addView(mIndicatorContainer, indicatorParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Shows one page per item of datas, each made by a new holder from holderCreator. The list is
     * kept by reference. Calling it again replaces the pages and starts from the first item.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<? super T>> holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas;
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(getStartItem(), false);
        return this;
    }

    /**
     * One dot per item: page_indicatorId[0] for the other pages, page_indicatorId[1] for the
     * current one.
     */
    public ConvenientBanner<T> setPageIndicator(int[] page_indicatorId) {
        mPageIndicatorId = page_indicatorId;
        mIndicatorContainer.removeAllViews();
        int count = getRealCount();
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(dp(3), 0, dp(3), 0);
            mIndicatorContainer.addView(point);
        }
        updateIndicator(mViewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) mIndicatorContainer.getLayoutParams();
        params.addRule(ALIGN_PARENT_RIGHT, 0);
        params.rightMargin = 0;
        params.addRule(CENTER_HORIZONTAL);
        mIndicatorContainer.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Moves to the next page every autoTurningTime milliseconds until stopTurning. Pages set later
     * are turned too; a single page never moves.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        mCanTurn = true;
        mAutoTurningTime = autoTurningTime;
        resumeTurning();
        return this;
    }

    public void stopTurning() {
        mCanTurn = false;
        pauseTurning();
    }

    private void resumeTurning() {
        mHandler.removeCallbacks(mTurningTask);
        mHandler.postDelayed(mTurningTask, mAutoTurningTime);
    }

    private void pauseTurning() {
        mHandler.removeCallbacks(mTurningTask);
    }

    /**
     * Turning pauses while a finger is on the banner and resumes when it lifts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (mCanTurn) pauseTurning();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mCanTurn) resumeTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** The first item, in the middle of the looping range when there is more than one. */
    private int getStartItem() {
        int count = getRealCount();
        return count > 1 ? count * (LOOP_FACTOR / 2) : 0;
    }

    private void updateIndicator(int pagerPosition) {
        if (mPageIndicatorId == null) return;
        int count = mIndicatorContainer.getChildCount();
        if (count == 0) return;
        int current = pagerPosition % count;
        for (int i = 0; i < count; i++) {
            ((ImageView) mIndicatorContainer.getChildAt(i))
                    .setImageResource(i == current ? mPageIndicatorId[1] : mPageIndicatorId[0]);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getRealCount();
            return count > 1 ? count * LOOP_FACTOR : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % getRealCount();
            Holder<? super T> holder = mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), realPosition, mDatas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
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
}
