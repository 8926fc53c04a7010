package com.evsadex.controlcenterios.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.evsadex.controlcenterios.util.AppPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: opens the app's screens as Android does and reads what they leave behind. */
final class Screens {
    private Screens() {
    }

    static AppPreferencesUtils prefs() {
        return AppPreferencesUtils.getInstance(app());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher, with overlay permission granted, then the MainActivity that it opens. */
    static MainActivity openMain() {
        ShadowSettings.setCanDrawOverlays(true);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        return (MainActivity) follow(splash);
    }

    /** Builds the activity that from started last. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clearServices() {
        shadowOf(app()).clearStartedServices();
    }

    static Intent nextService() {
        return shadowOf(app()).getNextStartedService();
    }

    /** A user's drag of the bar to progress: start, move, lift. */
    static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }
}
