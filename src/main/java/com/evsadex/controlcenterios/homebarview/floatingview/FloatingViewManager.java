/*
 * Manages a set of FloatingView windows that the WindowManager adds and removes, and applies one
 * display mode to all of them. The first view added becomes the target view and also attaches a
 * FullscreenObserverView, which reports fullscreen changes back through onScreenChanged. Popup,
 * visibility and layout calls are forwarded only to the target. After removeAllViewToWindow
 * empties the list, the next addViewToWindow counts as a first attach again and re-adds the
 * observer.
 */
package com.evsadex.controlcenterios.homebarview.floatingview;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Floating view manager.
 */
public class FloatingViewManager implements ScreenChangedListener {

    public final static float SHAPE_CIRCLE = 1.0f;
    public final static float SHAPE_RECTANGLE = 1.4142f; // [suare root of 2 = 1 : 1.4142]
    public final static int MOVE_DIRECTION_DEFAULT = 0;
    public final static int MOVE_DIRECTION_LEFT = 1;
    public final static int MOVE_DIRECTION_RIGHT = 2;
    public final static int MOVE_DIRECTION_TOP = 3;
    public final static int MOVE_DIRECTION_BOTTOM = 4;
    public final static int MOVE_DIRECTION_NONE = 5;

    public final static int DISPLAY_MODE_SHOW_ALWAYS = 1;
    public final static int DISPLAY_MODE_HIDE_ALWAYS = 2;
    public final static int DISPLAY_MODE_HIDE_FULLSCREEN = 3;
    private final Context mContext;
    private final WindowManager mWindowManager;
    private final FullscreenObserverView mFullscreenObserverView;
    /**
     * Starts as DISPLAY_MODE_SHOW_ALWAYS, so views added before any setDisplayMode call stay
     * visible.
     */
    private int mDisplayMode = DISPLAY_MODE_SHOW_ALWAYS;
    private final ArrayList<FloatingView> mFloatingViewList = new ArrayList<>();
    /**
     * Set only on first attach and read by every forwarding method, so addViewToWindow must have
     * run before onScreenChanged or the popup calls.
     */
    private FloatingView mTargetFloatingView;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mFullscreenObserverView = new FullscreenObserverView(context, this);
    }

    @Override
    public void onScreenChanged(boolean isFullScreen) {
        // The target always receives the fullscreen flag first; hiding depends on the mode and on
        // the target's state.
        mTargetFloatingView.updateViewLayout(isFullScreen);
        if (mDisplayMode == DISPLAY_MODE_HIDE_FULLSCREEN) {
            int state = mTargetFloatingView.getState();
            // Only when the target is in STATE_NORMAL does fullscreen hide every view (GONE) and
            // leaving fullscreen show them again (VISIBLE).
            if (state == FloatingView.STATE_NORMAL) {
                int size = mFloatingViewList.size();
                for (int i = 0; i < size; i++) {
                    mFloatingViewList.get(i).setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
                }
            } else if (state == 1) {
                mTargetFloatingView.setFinishing();
            }
        }
    }

    public void setDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
        // HIDE_FULLSCREEN shows all views at once; hiding them is left to the next
        // onScreenChanged. A value matching no constant is stored but changes no visibility.
        if (mDisplayMode == DISPLAY_MODE_SHOW_ALWAYS || mDisplayMode == DISPLAY_MODE_HIDE_FULLSCREEN) {
            for (FloatingView floatingView : mFloatingViewList) {
                floatingView.setVisibility(View.VISIBLE);
            }
        } else if (mDisplayMode == DISPLAY_MODE_HIDE_ALWAYS) {
            for (FloatingView floatingView : mFloatingViewList) {
                floatingView.setVisibility(View.GONE);
            }
        }
    }

    public void addViewToWindow(FloatingView floatingView, Options options) {
        // Checked before the view joins the list, so it is true only for the first view since
        // creation or since the last removeAllViewToWindow.
        boolean isFirstAttach = mFloatingViewList.isEmpty();
        floatingView.setInitCoords(options.floatingViewX, options.floatingViewY);
        floatingView.setShape(options.shape);
        floatingView.setMoveDirection(options.moveDirection);
        // The listener removes itself, so returning false cancels just the first draw pass of the
        // new view.
        floatingView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                floatingView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        if (mDisplayMode == DISPLAY_MODE_HIDE_ALWAYS) {
            floatingView.setVisibility(View.GONE);
        }
        mFloatingViewList.add(floatingView);
        WindowManager.LayoutParams layoutParams = floatingView.getWindowLayoutParams();
        // Adds FLAG_SHOW_WHEN_LOCKED to the view's own layout params before the window is added,
        // so the window can appear over the keyguard.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        mWindowManager.addView(floatingView, floatingView.getWindowLayoutParams());
        if (isFirstAttach) {
            mWindowManager.addView(mFullscreenObserverView, mFullscreenObserverView.getWindowLayoutParams());
            mTargetFloatingView = floatingView;
        }
    }

    public void removeAllViewToWindow() {
        try {
            mWindowManager.removeViewImmediate(mFullscreenObserverView);
        } catch (Exception e) {

        }
        // Each removal is wrapped on its own, so a view that is not attached does not stop the
        // rest from being removed.
        for (int i = 0, size = mFloatingViewList.size(); i < size; i++) {
            try {
                mWindowManager.removeViewImmediate(mFloatingViewList.get(i));
            } catch (Exception e) {
            }
        }
        // Clearing the list makes the next addViewToWindow a first attach.
        mFloatingViewList.clear();
    }

    public void moveToCenterAndShowPopup(boolean active) {
        mTargetFloatingView.setVisible(active);
    }

    public FloatingView getTargetFloatingView() {
        return mTargetFloatingView;
    }

    public void closePopup() {
        mTargetFloatingView.closePopup();
    }

    public void openPopup() {
        mTargetFloatingView.openPopup();
    }

    public static class Options {
        public float shape = SHAPE_CIRCLE;
        public int overMargin = 0;
        public int moveDirection = MOVE_DIRECTION_DEFAULT;
        /**
         * Both coordinates default to Integer.MIN_VALUE and are passed unchanged to setInitCoords.
         */
        public int floatingViewX = Integer.MIN_VALUE;
        public int floatingViewY = Integer.MIN_VALUE;
    }
}
