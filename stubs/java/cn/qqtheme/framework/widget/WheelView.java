// Stand-in for AndroidPicker's WheelView (cn.qqtheme.framework.widget.WheelView): the wheel the
// pickers show. Draws a column of text items with the selected one centred between two divider
// lines; dragging scrolls it, a fling carries on and it always settles on an item; tapping an
// item scrolls it to the centre. Built in code, no XML resources.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    /** Rows shown at once: the selected one and two above and below it. */
    private static final int VISIBLE_ITEMS = 5;
    /** How far a fling carries on, in seconds of its release velocity. */
    private static final float FLING_FACTOR = 0.25f;
    private static final int SNAP_DURATION = 300;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;

    private List<String> mItems = new ArrayList<>();
    private int mTextColorNormal = 0xFFBBBBBB;
    private int mTextColorFocus = 0xFF0288CE;
    private float mLineSpaceMultiplier = 2.0f;

    /** Scroll position in pixels: item i is centred when mOffset == i * itemHeight. */
    private float mOffset = 0;
    /** The item a running snap animation ends on. */
    private int mTargetIndex = 0;
    private float mDownY;
    private float mLastY;
    private boolean mDragged;

    public WheelView(Context context) {
        super(context);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        mDividerPaint.setColor(0xFF83CDE6);
        mDividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setItems(List<String> items) {
        mItems = items;
        setSelectedIndex(0);
        requestLayout();
    }

    public void setSelectedIndex(int index) {
        mScroller.forceFinished(true);
        mTargetIndex = clampIndex(index);
        mOffset = mTargetIndex * getItemHeight();
        invalidate();
    }

    /**
     * The centred item, or the one the wheel is settling on while it still moves.
     */
    public int getSelectedIndex() {
        if (!mScroller.isFinished()) {
            return mTargetIndex;
        }
        return clampIndex(Math.round(mOffset / getItemHeight()));
    }

    /** Size in sp. */
    public void setTextSize(float textSize) {
        int index = getSelectedIndex();
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()));
        setSelectedIndex(index);
        requestLayout();
    }

    /** Colour of the selected item; the others are drawn light gray. */
    public void setTextColor(int focusColor) {
        mTextColorFocus = focusColor;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    /** Row height as a multiple of the text size. */
    public void setLineSpaceMultiplier(float multiplier) {
        int index = getSelectedIndex();
        mLineSpaceMultiplier = multiplier;
        setSelectedIndex(index);
        requestLayout();
    }

    private float getItemHeight() {
        return mTextPaint.getTextSize() * mLineSpaceMultiplier;
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, mItems.size() - 1));
    }

    private float clampOffset(float offset) {
        float max = Math.max(0, (mItems.size() - 1) * getItemHeight());
        return Math.max(0, Math.min(offset, max));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        for (String item : mItems) {
            maxTextWidth = Math.max(maxTextWidth, mTextPaint.measureText(item));
        }
        int width = (int) Math.ceil(maxTextWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(getItemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float getCenterY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        float centerY = getCenterY();
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerX = left + (right - left) / 2f;

        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        canvas.drawLine(left, centerY - itemHeight / 2f, right, centerY - itemHeight / 2f, mDividerPaint);
        canvas.drawLine(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f, mDividerPaint);

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int selected = clampIndex(Math.round(mOffset / itemHeight));
        for (int i = 0; i < mItems.size(); i++) {
            float y = centerY + i * itemHeight - mOffset;
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            mTextPaint.setColor(i == selected ? mTextColorFocus : mTextColorNormal);
            canvas.drawText(mItems.get(i), centerX, y - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownY = y;
                mLastY = y;
                mDragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragged && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragged = true;
                }
                if (mDragged) {
                    mOffset = clampOffset(mOffset - (y - mLastY));
                    invalidate();
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                float itemHeight = getItemHeight();
                if (mDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float target = mOffset - mVelocityTracker.getYVelocity() * FLING_FACTOR;
                    snapTo(Math.round(target / itemHeight));
                } else {
                    // a tap: the tapped row comes to the centre
                    int current = Math.round(mOffset / itemHeight);
                    snapTo(current + Math.round((y - getCenterY()) / itemHeight));
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                snapTo(Math.round(mOffset / getItemHeight()));
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    private void snapTo(int index) {
        mTargetIndex = clampIndex(index);
        int start = Math.round(mOffset);
        int end = Math.round(mTargetIndex * getItemHeight());
        mScroller.startScroll(0, start, 0, end - start, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            if (mScroller.isFinished()) {
                mOffset = mTargetIndex * getItemHeight();
            }
            postInvalidateOnAnimation();
        }
    }
}
