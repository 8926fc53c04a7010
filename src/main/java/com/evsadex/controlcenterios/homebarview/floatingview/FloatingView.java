package com.evsadex.controlcenterios.homebarview.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evsadex.controlcenterios.util.Constants;
import com.evsadex.controlcenterios.util.Utils;

/**
 * The bar's own overlay window. FloatingViewManager adds it to the window manager, and
 * updateDisplay sizes it and sets it on the bottom, left or right edge.
 */
public class FloatingView extends FrameLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_FINISHING = 2;

    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private int mState = STATE_NORMAL;
    private float mShape;
    private int mMoveDirection;

    public FloatingView(Context context) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return mParams;
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * Integer.MIN_VALUE keeps the default place for that coordinate.
     */
    public void setInitCoords(int x, int y) {
        if (x != Integer.MIN_VALUE)
            mParams.x = x;
        if (y != Integer.MIN_VALUE)
            mParams.y = y;
    }

    public void setShape(float shape) {
        mShape = shape;
    }

    public void setMoveDirection(int moveDirection) {
        mMoveDirection = moveDirection;
    }

    /**
     * All values are the settings' percentages. The length is width % of the screen's shorter
     * side, the thickness is height dp, the gap to the edge is margin dp and the alpha is opacity %.
     * Position 1 is the left edge, 2 the right edge, anything else the bottom.
     */
    public void updateDisplay(int width, int height, int margin, int opacity, int position) {
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        int length = Math.min(metrics.widthPixels, metrics.heightPixels) * width / 100;
        int thickness = Utils.dp2px(getContext(), height);
        int gap = Utils.dp2px(getContext(), margin);
        setAlpha(opacity / 100f);
        if (position == Constants.BAR_POSITION.LEFT || position == Constants.BAR_POSITION.RIGHT) {
            mParams.width = thickness;
            mParams.height = length;
            mParams.gravity = (position == Constants.BAR_POSITION.LEFT ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
            mParams.x = gap;
            mParams.y = 0;
        } else {
            mParams.width = length;
            mParams.height = thickness;
            mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mParams.x = 0;
            mParams.y = gap;
        }
        updateViewLayout(false);
    }

    /**
     * Hands the current params to the window again. Before the view is added there is no window,
     * and the params apply when it is added.
     */
    public void updateViewLayout(boolean isFullScreen) {
        try {
            mWindowManager.updateViewLayout(this, mParams);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public int getState() {
        return mState;
    }

    public void setFinishing() {
        mState = STATE_FINISHING;
        setVisibility(GONE);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void closePopup() {
        setVisible(false);
    }

    public void openPopup() {
        setVisible(true);
    }
}
