package com.evsadex.controlcenterios.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Test helper: starts the service and reads the overlay windows. */
final class ServiceTests {

    private ServiceTests() {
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
