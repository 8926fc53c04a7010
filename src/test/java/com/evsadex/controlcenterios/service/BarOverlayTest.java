/*
 * Checks, under Robolectric, the bar window that ControlCenterService adds from stored settings.
 * Each test resets the app, writes settings through AppPreferencesUtils and starts the service. It
 * then finds the bar and the fullscreen observer among the views that ServiceTests reads from the
 * shadow window manager. Expected sizes come from the display's shorter side and from dp
 * conversion, so they hold on any emulated screen. Fullscreen behaviour is driven by dispatching
 * system UI visibility flags to the observer view.
 */
package com.evsadex.controlcenterios.service;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.homebarview.floatingview.FloatingView;
import com.evsadex.controlcenterios.homebarview.floatingview.FullscreenObserverView;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bar overlay that ControlCenterService puts on screen from the saved settings. */
@RunWith(RobolectricTestRunner.class)
public class BarOverlayTest {

    private Application app;
    private AppPreferencesUtils prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FreshApp.reset();
        prefs = AppPreferencesUtils.getInstance(app);
        // Overlay permission is granted for every test here; the permission test turns it off
        // again.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void barTakesSizeMarginOpacityColourAndEdgeFromSettings_andHidesInFullScreen() {
        // With bar_position 1 (the left edge) the bar stands upright. bar_width becomes the window
        // height as a percent of the shorter side, and bar_height becomes the width in dp. For
        // example, on a 480-pixel shorter side, 50 gives 240 pixels.
        prefs.setInt("bar_width", 50);
        prefs.setInt("bar_height", 20);
        prefs.setInt("margin", 8);
        // An opacity of 70 is checked below as an alpha of 0.7.
        prefs.setInt("opacity", 70);
        prefs.setInt("color", 0xFF123456);
        prefs.setInt("bar_position", 1);
        prefs.setBoolean("hide_in_full_screen", true);

        ServiceTests.start(new Intent(app, ControlCenterService.class));

        FloatingView bar = only(FloatingView.class);
        WindowManager.LayoutParams lp = bar.getWindowLayoutParams();
        assertEquals(Utils.dp2px(app, 20), lp.width);
        assertEquals(shorterSide() * 50 / 100, lp.height);
        // The 8 dp margin is applied as the x offset from the left edge.
        assertEquals(Utils.dp2px(app, 8), lp.x);
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, lp.gravity);
        assertEquals(0.7f, bar.getAlpha(), 0.001f);
        ImageView icon = bar.findViewById(R.id.floatingview_icon);
        // The icon is built from cc_bar_left and tinted through GradientDrawable.setColor with the
        // stored colour.
        assertEquals(R.drawable.cc_bar_left, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(0xFF123456, shadowOf((GradientDrawable) icon.getDrawable()).getLastSetColor());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // hide_in_full_screen is on, so the fullscreen flag makes the bar GONE. Flags of 0 make it
        // VISIBLE again.
        only(FullscreenObserverView.class).dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(View.GONE, bar.getVisibility());
        only(FullscreenObserverView.class).dispatchSystemUiVisibilityChanged(0);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void stickyRestartWithUnsetSettingsPutsTheDefaultBarOnTheBottom_thatStaysInFullScreen() {
        // Android restarts a sticky service with a null intent.
        Robolectric.buildService(ControlCenterService.class).create().get().onStartCommand(null, 0, 1);

        FloatingView bar = only(FloatingView.class);
        WindowManager.LayoutParams lp = bar.getWindowLayoutParams();
        assertEquals(shorterSide() * 60 / 100, lp.width);
        assertEquals(Utils.dp2px(app, 25), lp.height);
        assertEquals(Utils.dp2px(app, 5), lp.y);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertEquals(0.5f, bar.getAlpha(), 0.001f);
        only(FullscreenObserverView.class).dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void aSecondStartAfterASettingChangeReplacesTheBarInsteadOfAddingOne() {
        ServiceController<ControlCenterService> controller = ServiceTests.start(new Intent(app, ControlCenterService.class));
        prefs.setInt("bar_position", 2);
        prefs.setInt("bar_width", 40);
        // This second start command uses start id 2. The calls to only() below fail if the first
        // bar or observer is still in the window manager beside the new ones.
        controller.startCommand(0, 2);
        controller.get().hide();   // must not throw

        WindowManager.LayoutParams lp = only(FloatingView.class).getWindowLayoutParams();
        only(FullscreenObserverView.class);
        // bar_position 2 puts the bar on the right edge, and bar_width 40 becomes a height of 40%
        // of the shorter side.
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, lp.gravity);
        assertEquals(shorterSide() * 40 / 100, lp.height);
    }

    @Test
    public void withoutOverlayPermissionTheServiceStopsAndShowsNoBar() {
        // Without the permission, the service stops itself and adds no window at all.
        ShadowSettings.setCanDrawOverlays(false);
        ControlCenterService service = ServiceTests.start(new Intent(app, ControlCenterService.class)).get();

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(ServiceTests.windowViews(app).isEmpty());
    }

    /**
     * Taking the minimum keeps percentage sizes the same in either orientation.
     */
    private int shorterSide() {
        return Math.min(app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Asserts exactly one view of the type, so both a missing view and a duplicate fail the test.
     */
    private <T extends View> T only(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (View v : ServiceTests.windowViews(app)) {
            if (type.isInstance(v)) found.add(type.cast(v));
        }
        assertEquals(1, found.size());
        return found.get(0);
    }
}
