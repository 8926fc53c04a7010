package com.evsadex.controlcenterios.homebarview.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * An invisible, untouchable overlay one pixel wide. It watches the system UI visibility and tells
 * its listener when an app enters or leaves full screen.
 */
public class FullscreenObserverView extends View implements View.OnSystemUiVisibilityChangeListener {

    private final ScreenChangedListener mScreenChangedListener;
    private final WindowManager.LayoutParams mParams;
    private boolean mIsFullscreen = false;

    public FullscreenObserverView(Context context, ScreenChangedListener listener) {
        super(context);
        mScreenChangedListener = listener;
        mParams = new WindowManager.LayoutParams(
                1,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        setOnSystemUiVisibilityChangeListener(this);
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return mParams;
    }

    /**
     * The listener hears only changes: true when the status bar is hidden, false when it is back.
     */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        boolean isFullscreen = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
        if (isFullscreen != mIsFullscreen) {
            mIsFullscreen = isFullscreen;
            mScreenChangedListener.onScreenChanged(isFullscreen);
        }
    }
}
