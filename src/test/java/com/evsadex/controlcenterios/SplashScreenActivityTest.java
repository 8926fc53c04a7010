/*
 * Checks the app's start path: the manifest's launch intent must name SplashScreenActivity, which
 * during setup starts MainActivity, finishes itself and leaves its static interstitial ad set. The
 * intent it started is then used to build MainActivity, which must contain its on/off switch.
 */
package com.evsadex.controlcenterios;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsadex.controlcenterios.activity.MainActivity;
import com.evsadex.controlcenterios.activity.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void setUp() {
        FreshApp.reset();
    }

    /** The launcher loads the interstitial, opens MainActivity and goes away. */
    @Test
    public void launcherLoadsInterstitialAndOpensMainActivity() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If the manifest declared no launcher activity, launch would be null and this line would
        // fail with a NullPointerException rather than an assertion message.
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();

        // Setup runs create, start and resume, so an activity started in any of those steps is the
        // one returned here.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNotNull(SplashScreenActivity.interstitialAd);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.main_switch_sw_onoff));
    }
}
