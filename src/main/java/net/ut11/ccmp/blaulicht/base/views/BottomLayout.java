/*
 * Lays out two children. The second child is measured first, up to the full height, and pinned to
 * the bottom edge; the first child gets exactly the remaining height and sits at the top. After
 * normal drawing, a gradient band of mShadowSize is painted just above the bottom child. It
 * follows that child's translationY and alpha, so the shadow moves and fades with it.
 */
package net.ut11.ccmp.blaulicht.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.ut11.ccmp.blaulicht.R;

/**
 * Used to display the content with the background view at its bottom.
 * Usage: add two child views, with the 0 index reserved for the content element (usually ScrollView wraps the content)
 *        and 1st index being the view, that is situated at the bottom.
 */
public class BottomLayout extends FrameLayout {

    /**
     * The shader is set once in initialize; only the alpha changes on each draw.
     */
    private final Paint mShadowPaint = new Paint();

    private float mShadowSize;

    private static final float DEFAULT_SHADOW_SIZE = 4.f;
    private static final int SHADOW_START = Color.argb(44, 0, 0, 0);
    private static final int SHADOW_END = Color.argb(3, 0, 0, 0);

    /**
     * The start colour is held for the first 40% of the band and then fades to the end colour.
     */
    private static final int[] SHADOWS = new int[]{
            SHADOW_START,
            SHADOW_START,
            SHADOW_END};

    private static final float[] SHADOW_POSITIONS = new float[]{
            0.f, 0.4f, 1.f};

    public BottomLayout(Context context) {
        super(context);
        initialize(context, null, 0, 0);
    }

    public BottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0, 0);
    }

    public BottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr, 0);
    }

    public BottomLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initialize(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        // ViewGroups skip draw() by default and call only dispatchDraw. Clearing this flag makes
        // the overridden draw, and so the shadow, run.
        setWillNotDraw(false);

        // With no attribute, the default is 4dp in pixels: at density 2.0 that gives 8px.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomLayout, defStyleAttr, defStyleRes);
        // index 0: shadow size attribute
        mShadowSize = a.getDimension(0, DEFAULT_SHADOW_SIZE * context.getResources().getDisplayMetrics().density);
        a.recycle();

        // The gradient runs from y=mShadowSize up to y=0, so the darkest part touches the bottom
        // child and fades upward.
        mShadowPaint.setShader(new LinearGradient(0, mShadowSize, 0, 0, SHADOWS, SHADOW_POSITIONS, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Only the size is used, whatever the mode; under UNSPECIFIED it may be 0, which leaves
        // the content no height.
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int bottomHeight = 0;
        if (getChildCount() > 1) {
            View bottomContainer = getChildAt(1);
            if (bottomContainer.getVisibility() != GONE) {
                // Example: height 1000, bottom child measures 200, so the content gets exactly
                // 800. The content height stays at or above zero as long as the bottom child keeps
                // to the AT_MOST cap.
                int bottomContainerMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
                bottomContainer.measure(widthMeasureSpec, bottomContainerMeasureSpec);
                bottomHeight = bottomContainer.getMeasuredHeight();
            }
        }

        int contentHeight = heightSize - bottomHeight;
        int heightMeasureSpecForContent = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);

        if (getChildCount() > 0) {
            View contentContainer = getChildAt(0);
            contentContainer.measure(widthMeasureSpec, heightMeasureSpecForContent);
        }

        // The view always reports the full width and height from the specs, whatever its children
        // would like.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (getChildCount() > 1) {
            View bottomContainer = getChildAt(1);
            if (bottomContainer.getVisibility() == GONE) return;

            // Example: child alpha 0.5 gives paint alpha 127.
            mShadowPaint.setAlpha((int) (bottomContainer.getAlpha() * 255));

            canvas.save();
            // Example: bottom top 800, translationY 0, shadow 8px, so the band covers y 792 to
            // 800. translationY is added here because layout places the child without it.
            canvas.translate(0, bottomContainer.getTop() + bottomContainer.getTranslationY() - mShadowSize);
            canvas.clipRect(0, 0, getWidth(), mShadowSize);
            canvas.drawRect(0, 0, getWidth(), mShadowSize, mShadowPaint);

            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // getChildAt returns null for an index that is not there, so fewer than two children is
        // handled. The content is laid out at its measured height, and padding is ignored.
        View contentContainer = getChildAt(0);
        View bottomContainer = getChildAt(1);

        int width = getWidth();
        int height = getHeight();

        if (contentContainer != null) {
            contentContainer.layout(0, 0, width, contentContainer.getMeasuredHeight());
        }

        if (bottomContainer != null && bottomContainer.getVisibility() != GONE) {
            bottomContainer.layout(0, height - bottomContainer.getMeasuredHeight(), width, height);
        }
    }

}
