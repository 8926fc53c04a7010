/*
 * Animates a light band over child views. startShimmerAnimation runs an endless ValueAnimator
 * whose updates store a 0 to 1 progress and invalidate. dispatchDraw draws the children into an
 * offscreen layer, then paints the gradient on top, shifted by that progress. The gradient is
 * built in onSizeChanged, so nothing shows until the view has a size. Stopping or detaching
 * cancels the animator and redraws without the band.
 */
package com.evsadex.controlcenterios.extra;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that, while started, sweeps a bright band from left to right over its children.
 * The band is drawn with SRC_ATOP, so it lights only the pixels the children drew.
 */
public class ShimmerFrameLayout extends FrameLayout {
    /**
     * Milliseconds for one sweep; the sweep then repeats with no end.
     */
    private static final long DURATION = 1500;

    private final Paint mPaint = new Paint();
    private final Matrix mMatrix = new Matrix();
    private ValueAnimator mAnimator;
    /**
     * The latest animated fraction, from 0 to 1, read by dispatchDraw.
     */
    private float mProgress;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void startShimmerAnimation() {
        // A second start while running is ignored, so at most one animator exists.
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopShimmerAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Null marks the stopped state for dispatchDraw and allows a new start.
            mAnimator = null;
        }
        // Redraws once without the band, so it is not left frozen on screen.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band is a third of the width: clear, white, clear.
        mPaint.setShader(new LinearGradient(0, 0, w / 3f, 0,
                new int[]{Color.TRANSPARENT, Color.argb(200, 255, 255, 255), Color.TRANSPARENT},
                null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Plain drawing while stopped or before the first size change.
        if (mAnimator == null || mPaint.getShader() == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer isolates the children's pixels, so SRC_ATOP keys on them alone and not on what
        // lies beneath the view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The band starts fully left of the view and ends fully right of it.
        mMatrix.setTranslate(-getWidth() / 3f + mProgress * getWidth() * 4f / 3f, 0);
        // For a width of 300, progress 0 shifts by -100 so the band covers -100 to 0; progress 1
        // shifts by 300 so it covers 300 to 400.
        mPaint.getShader().setLocalMatrix(mMatrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator from invalidating a view that is no longer attached.
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }
}
