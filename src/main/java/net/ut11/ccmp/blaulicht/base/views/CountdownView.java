/*
 * Draws a square countdown gauge: a light grey full ring, a darker arc covering the value's share
 * of a full turn of maxValue, and the value as centred text. setMaxValue and setValue clamp their
 * input and call invalidate, and onDraw reads both fields on the next frame. setValue clamps
 * against the maximum current at that moment, and setMaxValue does not re-clamp an earlier value,
 * so set the maximum before the value.
 */
package net.ut11.ccmp.blaulicht.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the seconds left as a number inside a ring; the ring's arc shrinks from maxValue to 0.
 */
public class CountdownView extends View {

    private static final float DEFAULT_SIZE_DP = 72.f;
    private static final float STROKE_DP = 4.f;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    /**
     * Starts at 1, and setMaxValue keeps it at least 1, so the division in onDraw never divides by
     * zero.
     */
    private int mMaxValue = 1;
    private int mValue = 0;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(STROKE_DP * density);
        mRingPaint.setColor(Color.LTGRAY);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(STROKE_DP * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(24.f * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(Color.GRAY);
    }

    /**
     * The value that fills the whole ring. Values below 1 count as 1.
     */
    public void setMaxValue(int maxValue) {
        mMaxValue = Math.max(1, maxValue);
        invalidate();
    }

    /**
     * The seconds left, kept between 0 and maxValue.
     */
    public void setValue(int value) {
        mValue = Math.max(0, Math.min(value, mMaxValue));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 72 dp at density 2 gives 144 px; resolveSize keeps that unless the parent's spec is
        // exact or allows less.
        final int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke so the stroke, which is centred on the oval's edge, is not
        // clipped. For example, a 200 x 144 px view with an 8 px stroke gives side 144 and bounds
        // from (32, 4) to (168, 140).
        final float inset = mRingPaint.getStrokeWidth() / 2.f;
        final float side = Math.min(getWidth(), getHeight());
        final float left = (getWidth() - side) / 2.f + inset;
        final float top = (getHeight() - side) / 2.f + inset;
        mBounds.set(left, top, left + side - 2 * inset, top + side - 2 * inset);

        canvas.drawOval(mBounds, mRingPaint);
        // Starts at the top (-90 degrees) and sweeps clockwise. Value 15 of 60 gives 360 * 15 / 60
        // = 90 degrees, a quarter of the ring.
        canvas.drawArc(mBounds, -90.f, 360.f * mValue / mMaxValue, false, mArcPaint);

        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the glyphs sit vertically centred in the ring.
        final float textY = mBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2.f;
        canvas.drawText(String.valueOf(mValue), mBounds.centerX(), textY, mTextPaint);
    }
}
