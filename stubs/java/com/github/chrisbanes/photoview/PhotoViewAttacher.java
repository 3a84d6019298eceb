/*
 * Stand-in for PhotoView's PhotoViewAttacher (com.github.chrisbanes:PhotoView, served only by
 * JitPack, not by Maven Central). It makes the ImageView it is given zoomable: pinch to zoom,
 * double tap to step through the zoom levels, drag to move a zoomed image, all through the view's
 * image matrix. Only the members the app calls are public.
 */
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable through its image matrix: a base matrix fits the drawable centred
 * into the padded view, a second matrix holds the user's pinch, double-tap and drag changes, and
 * their product is drawn after being shifted back so the image stays on screen. Touch events feed
 * both gesture detectors, and every touch, layout change and posted check refits the image
 * whenever the drawable or the view size has changed.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    private static final float DEFAULT_MIN_SCALE = 1.0f;
    private static final float DEFAULT_MID_SCALE = 1.75f;
    private static final float DEFAULT_MAX_SCALE = 3.0f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    private float mMinScale = DEFAULT_MIN_SCALE;
    private float mMidScale = DEFAULT_MID_SCALE;
    private float mMaxScale = DEFAULT_MAX_SCALE;
    private Drawable mLaidOutDrawable;
    private int mLaidOutWidth;
    private int mLaidOutHeight;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        if (Float.isNaN(factor) || Float.isInfinite(factor)) return false;
                        scaleBy(factor, detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        float scale = getScale();
                        // In this stub the double tap jumps straight to the next zoom level,
                        // unlike PhotoView, which animates the zoom there.
                        float target = scale < mMidScale ? mMidScale : scale < mMaxScale ? mMaxScale : mMinScale;
                        setScale(target, e.getX(), e.getY());
                        return true;
                    }

                    // In this stub there is no fling, so a drag stops where the finger lifts,
                    // unlike PhotoView, which keeps the image moving.
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        if (mScaleDetector.isInProgress()) return false;
                        mSuppMatrix.postTranslate(-dx, -dy);
                        applyMatrix();
                        return true;
                    }
                });
        // The drawable may be set after this constructor (Glide sets it once its listener returns).
        imageView.post(this::updateIfChanged);
        updateIfChanged();
    }

    public void setScale(float scale) {
        setScale(scale, mImageView.getWidth() / 2f, mImageView.getHeight() / 2f);
    }

    public void setMaximumScale(float maximumScale) {
        // In this stub any maximum is accepted, unlike PhotoView, which throws
        // IllegalArgumentException when the maximum is not above the medium zoom.
        mMaxScale = maximumScale;
        if (getScale() > mMaxScale) setScale(mMaxScale);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        updateIfChanged();
        if (mImageView.getDrawable() == null) return false;
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        ViewParent parent = v.getParent();
        if (parent != null) {
            // While zoomed in, the image takes the drags instead of a scrolling parent.
            parent.requestDisallowInterceptTouchEvent(getScale() > mMinScale);
        }
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        updateIfChanged();
    }

    private void setScale(float scale, float focusX, float focusY) {
        float clamped = Math.max(mMinScale, Math.min(mMaxScale, scale));
        mSuppMatrix.setScale(clamped, clamped, focusX, focusY);
        applyMatrix();
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(mMinScale, Math.min(mMaxScale, scale * factor));
        mSuppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        return (float) Math.sqrt(mValues[Matrix.MSCALE_X] * mValues[Matrix.MSCALE_X]
                + mValues[Matrix.MSKEW_Y] * mValues[Matrix.MSKEW_Y]);
    }

    /** Fits a new drawable (or a new view size) into the view, centred, at the minimum scale. */
    private void updateIfChanged() {
        Drawable drawable = mImageView.getDrawable();
        int width = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int height = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) return;
        if (drawable == mLaidOutDrawable && width == mLaidOutWidth && height == mLaidOutHeight) return;
        mLaidOutDrawable = drawable;
        mLaidOutWidth = width;
        mLaidOutHeight = height;

        int drawableWidth = Math.max(1, drawable.getIntrinsicWidth());
        int drawableHeight = Math.max(1, drawable.getIntrinsicHeight());
        mBaseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        mSuppMatrix.reset();
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        applyMatrix();
    }

    /** Keeps the image on screen (centred where it is smaller than the view) and shows it. */
    private void applyMatrix() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null || mLaidOutDrawable == null) return;
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mRect.set(0, 0, Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()));
        mDrawMatrix.mapRect(mRect);

        float dx = correction(mRect.left, mRect.right, mLaidOutWidth);
        float dy = correction(mRect.top, mRect.bottom, mLaidOutHeight);
        if (dx != 0 || dy != 0) {
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        mImageView.setImageMatrix(mDrawMatrix);
    }

    private static float correction(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) return (viewSize - size) / 2 - start;
        if (start > 0) return -start;
        if (end < viewSize) return viewSize - end;
        return 0;
    }
}
