package com.evsadex.controlcenterios.Animations;

import android.app.Activity;

import com.evsadex.controlcenterios.R;

/**
 * Screen transitions. Each is called right after startActivity or finish, and replaces the
 * default animation of that change.
 */
public class ActivityAnim {

    /**
     * The new screen slides in from the right while the current one slides out to the left.
     */
    public static void slideIn(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The closing screen fades out over the one below, which fades in.
     */
    public static void fadeOut(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
