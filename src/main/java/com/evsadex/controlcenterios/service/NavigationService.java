package com.evsadex.controlcenterios.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility service through which ControlCenterService performs global actions (recents,
 * notifications, back, power dialog, quick settings). navigationService is set while the service
 * is connected and null otherwise.
 */
public class NavigationService extends AccessibilityService {

    public static NavigationService navigationService;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        navigationService = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onDestroy() {
        navigationService = null;
        super.onDestroy();
    }
}
