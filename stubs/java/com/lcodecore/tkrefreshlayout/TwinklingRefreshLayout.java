// Stand-in for TwinklingRefreshLayout's TwinklingRefreshLayout: a FrameLayout around one content
// view. Dragging down while the content is at its top, past the header height, starts a refresh
// (listener.onRefresh); dragging up while the content is at its bottom, with load-more enabled,
// starts loading more (listener.onLoadMore). The header/footer stay shown until
// finishRefreshing()/finishLoadmore().
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    // The content follows the finger at half its speed.
    private static final float DRAG_RATE = 0.5f;

    private final int mTouchSlop;
    // Height of the header and footer, and the distance to pull before letting go starts them.
    private final int mBarHeight;
    private final int mMaxPull;

    private RefreshListenerAdapter mListener;
    private SinaRefreshView mHeaderView;
    private LoadingView mBottomView;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private int mPullState = PULL_NONE;
    private float mDownY;
    private float mStartY;
    private float mOffset;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        // The AttributeSet goes only to FrameLayout, so this stub ignores the layout's own XML
        // attributes, which TwinklingRefreshLayout reads. The header height and the pull limit are
        // fixed here instead.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBarHeight = (int) (60 * density);
        mMaxPull = (int) (150 * density);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /**
     * In this stub only a SinaRefreshView can be the header and only a LoadingView the footer,
     * whereas TwinklingRefreshLayout takes any IHeaderView or IBottomView.
     */
    public void setHeaderView(SinaRefreshView headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        addBar(headerView, Gravity.TOP);
    }

    public void setBottomView(LoadingView bottomView) {
        if (mBottomView != null) {
            removeView(mBottomView);
        }
        mBottomView = bottomView;
        addBar(bottomView, Gravity.BOTTOM);
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void finishRefreshing() {
        mRefreshing = false;
        if (mHeaderView != null) {
            mHeaderView.reset();
        }
        if (mPullState == PULL_NONE) {
            moveTo(restOffset());
        }
    }

    public void finishLoadmore() {
        mLoadingMore = false;
        if (mPullState == PULL_NONE) {
            moveTo(restOffset());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (content == null || mListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (mPullState == PULL_NONE) {
                    float dy = y - mDownY;
                    if (dy > mTouchSlop && !mRefreshing && !content.canScrollVertically(-1)) {
                        mPullState = PULL_DOWN;
                    } else if (dy < -mTouchSlop && mEnableLoadmore && !mLoadingMore && !mRefreshing
                            && !content.canScrollVertically(1)) {
                        mPullState = PULL_UP;
                    }
                    if (mPullState != PULL_NONE) {
                        // From here on the gesture is this layout's: the content gets a cancel.
                        mStartY = y;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mPullState != PULL_NONE) {
                    float offset = (y - mStartY) * DRAG_RATE;
                    if (mPullState == PULL_DOWN) {
                        offset = Math.max(0, Math.min(offset, mMaxPull));
                        if (mHeaderView != null) {
                            mHeaderView.onPullingDown(offset / mBarHeight);
                        }
                    } else {
                        offset = Math.min(0, Math.max(offset, -mMaxPull));
                    }
                    moveTo(offset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullState != PULL_NONE) {
                    int state = mPullState;
                    mPullState = PULL_NONE;
                    release(state, ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release(int state, boolean released) {
        if (released && state == PULL_DOWN && mOffset >= mBarHeight) {
            mRefreshing = true;
            if (mHeaderView != null) {
                mHeaderView.onRefreshing();
            }
            moveTo(restOffset());
            mListener.onRefresh(this);
        } else if (released && state == PULL_UP && -mOffset >= mBarHeight) {
            mLoadingMore = true;
            moveTo(restOffset());
            mListener.onLoadMore(this);
        } else {
            if (mHeaderView != null && !mRefreshing) {
                mHeaderView.reset();
            }
            moveTo(restOffset());
        }
    }

    /**
     * Where the content rests: below the header while refreshing, above the footer while loading
     * more, otherwise in place.
     */
    private float restOffset() {
        if (mRefreshing) {
            return mHeaderView != null ? mBarHeight : 0;
        }
        if (mLoadingMore) {
            return mBottomView != null ? -mBarHeight : 0;
        }
        return 0;
    }

    private void moveTo(float offset) {
        // Offsets are applied at once with no animation. Letting go or finishing a refresh
        // therefore snaps the content into place in this stub, whereas TwinklingRefreshLayout
        // animates it back.
        mOffset = offset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(offset - mBarHeight);
            mHeaderView.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
        }
        if (mBottomView != null) {
            mBottomView.setTranslationY(mBarHeight + offset);
            mBottomView.setVisibility(offset < 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void addBar(View bar, int gravity) {
        bar.setVisibility(View.GONE);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBarHeight, gravity));
        moveTo(mOffset);
    }

    /**
     * The wrapped view: the first child that is neither the header nor the footer.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mBottomView) {
                return child;
            }
        }
        return null;
    }
}
