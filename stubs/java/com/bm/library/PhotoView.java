// Stand-in for PhotoView's PhotoView (com.bm.library): an ImageView that, once enable() is called,
// zooms with a pinch (up to 3x), zooms to 2x / back with a double tap, pans while zoomed, and
// treats a single tap as a click. At 1x it shows the image with the scale type the caller set.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    // The caller's matrix for the image at 1x, and the zoom and pan on top of it.
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mZoomMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private boolean mEnabled;
    private float mScale = 1f;
    // The caller's scale type while zoomed (the view uses MATRIX then), null at 1x.
    private ScaleType mFitType;

    public PhotoView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mScale > 1f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale <= 1f) {
                    return false;
                }
                mZoomMatrix.postTranslate(-distanceX, -distanceY);
                applyZoom();
                return true;
            }
        });
    }

    public void enable() {
        mEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // While zoomed in, a drag pans the image instead of paging the parent.
        getParent().requestDisallowInterceptTouchEvent(mScale > 1f);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (mFitType == null) {
            mFitType = getScaleType();
            mBaseMatrix.set(getImageMatrix());
            mZoomMatrix.reset();
            mScale = 1f;
            setScaleType(ScaleType.MATRIX);
        }
        float target = Math.max(1f, Math.min(mScale * factor, MAX_SCALE));
        mZoomMatrix.postScale(target / mScale, target / mScale, focusX, focusY);
        mScale = target;
        applyZoom();
    }

    private void applyZoom() {
        if (mScale <= 1f) {
            resetZoom();
            return;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mZoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Keep the image over the view: centred along a side where it is smaller, otherwise
            // with no gap at either edge.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            float dx = edgeShift(rect.left, rect.right, getWidth());
            float dy = edgeShift(rect.top, rect.bottom, getHeight());
            mZoomMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mDrawMatrix);
    }

    private float edgeShift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private void resetZoom() {
        mZoomMatrix.reset();
        mScale = 1f;
        if (mFitType != null) {
            setScaleType(mFitType);
            mFitType = null;
        }
    }
}
