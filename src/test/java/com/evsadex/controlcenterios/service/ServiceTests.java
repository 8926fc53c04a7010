package com.evsadex.controlcenterios.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evsadex.controlcenterios.controller.Controller;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Test helper: the app's singletons keep the first test's context, so each test starts them afresh. */
final class ServiceTests {

    private ServiceTests() {
    }

    static void resetSingletons() {
        ReflectionHelpers.setStaticField(AppPreferencesUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(Controller.class, "instance", null);
        NavigationService.navigationService = null;
    }

    /** Starts the service as startService does: created, then handed the intent. */
    static ServiceController<ControlCenterService> start(Intent intent) {
        return Robolectric.buildService(ControlCenterService.class, intent).create().startCommand(0, 1);
    }

    /** The views in the overlay windows that the app has added. */
    static List<View> windowViews(Context context) {
        ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }
}
