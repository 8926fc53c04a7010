package com.evsadex.controlcenterios.models;

import android.os.Handler;
import android.view.View;

import com.evsadex.controlcenterios.homebarview.floatingview.FloatingView;

/**
 * Gesture Listener to recognize double click on FloatingView
 */
public abstract class GestureListener implements View.OnClickListener {

    /**
     * Click count of clicks done in X milliseconds
     */
    private int clickCount;

    /**
     * Both callbacks cast the view, so this listener may only be attached to a FloatingView.
     */
    @Override
    public void onClick(final View v) {
        //increase clickCount
        clickCount = clickCount + 1;

        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (clickCount != 0) {
                    clickCount = 0;
                    onViewClick((FloatingView) v);
                }
            }
        };

        // A second click inside the 200 ms window resets the count to 0. The pending runnable then
        // sees 0 and skips the single-click callback.
        if (clickCount == 1) {
            //Wait for X milliseconds to find out is it single click or double click
            handler.postDelayed(r, 200);
        } else if (clickCount == 2) {
            // On double Click
            clickCount = 0;
            onViewDoubleClick((FloatingView) v);
        }
    }

    public abstract void onViewClick(FloatingView view);

    public abstract void onViewDoubleClick(FloatingView view);
}
