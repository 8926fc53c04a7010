/*
 * Every touch event goes to one GestureDetector, and its results are returned from onTouch. The
 * inner listener maps the detector's callbacks onto public hooks that do nothing by default.
 * onDown returns true, so the detector keeps receiving the rest of the gesture. Clicks come from
 * onSingleTapConfirmed, which fires only once a double tap is ruled out, so a double tap does not
 * also trigger onClick.
 */
package com.evsadex.controlcenterios.models;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the touches on a view into swipes up, left and right, a click, a double click and a long
 * click. Subclasses override the callbacks they need.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Minimum travel in pixels along the deciding axis.
     */
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * Minimum fling speed in pixels per second.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeTop() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onClick() {
    }

    public void onDoubleClick() {
    }

    public void onLongClick() {
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onClick();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleClick();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            onLongClick();
        }

        /**
         * The longer axis decides. A downward fling has no callback.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The first event can be null when the detector did not see the down.
            if (e1 == null)
                return false;
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // For example, dx 150 and dy -40 goes horizontal and, with speed over 100, calls
            // onSwipeRight. Equal magnitudes take the vertical branch.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0)
                        onSwipeRight();
                    else
                        onSwipeLeft();
                    return true;
                }
            } else if (diffY < -SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                onSwipeTop();
                return true;
            }
            // Returning false means a short or slow fling is not consumed.
            return false;
        }
    }
}
