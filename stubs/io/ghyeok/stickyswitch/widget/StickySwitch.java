/*
 * Draws a two-state switch with the fixed texts OFF and ON and no transition animation. The
 * attribute set is passed only to View, so none of the widget's own XML attributes take effect.
 * This differs from the library's StickySwitch, which reads its texts and icons from such
 * attributes.
 */
package io.ghyeok.stickyswitch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the StickySwitch widget: a two-state switch view. LEFT draws a grey track with the
 * knob on the left and "OFF", RIGHT a green track with the knob on the right and "ON". A tap
 * flips it, and every change of direction is reported to the listener with the shown text.
 */
public class StickySwitch extends View {

    public enum Direction {
        LEFT, RIGHT
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange(Direction direction, String text);
    }

    private static final String LEFT_TEXT = "OFF";
    private static final String RIGHT_TEXT = "ON";
    private static final int LEFT_COLOR = Color.parseColor("#616161");
    private static final int RIGHT_COLOR = Color.parseColor("#2E7D32");

    private Direction direction = Direction.LEFT;
    private OnSelectedChangeListener onSelectedChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public StickySwitch(Context context) {
        this(context, null);
    }

    public StickySwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        if (this.direction == direction) {
            return;
        }
        this.direction = direction;
        invalidate();
        if (onSelectedChangeListener != null) {
            onSelectedChangeListener.onSelectedChange(direction, getText());
        }
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }

    private String getText() {
        return direction == Direction.RIGHT ? RIGHT_TEXT : LEFT_TEXT;
    }

    @Override
    public boolean performClick() {
        setDirection(direction == Direction.RIGHT ? Direction.LEFT : Direction.RIGHT);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (72 * density), widthMeasureSpec),
                resolveSize((int) (36 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width,
                getPaddingTop() + height);
        boolean right = direction == Direction.RIGHT;

        paint.setColor(right ? RIGHT_COLOR : LEFT_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);

        paint.setColor(Color.WHITE);
        float knobX = right ? track.right - radius : track.left + radius;
        canvas.drawCircle(knobX, track.centerY(), radius * 0.8f, paint);

        paint.setTextSize(height * 0.4f);
        float textX = right ? track.left + (width - height) / 2 : track.right - (width - height) / 2;
        float textY = track.centerY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(getText(), textX, textY, paint);
    }
}
