package com.evsadex.controlcenterios;

import com.evsadex.controlcenterios.activity.MainActivity;
import com.evsadex.controlcenterios.controller.Controller;
import com.evsadex.controlcenterios.service.NavigationService;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.SharedPreferenceUtils;
import com.evsadex.controlcenterios.util.ToastUtils;

import java.lang.reflect.Field;

/**
 * Test helper, not a test. Robolectric gives each test a new application but keeps the app's
 * static fields, so the preference singletons would still hold the previous test's store.
 * reset() clears them, as a fresh process start would.
 */
public final class FreshApp {
    private FreshApp() {
    }

    public static void reset() {
        clear(AppPreferencesUtils.class, "instance");
        clear(SharedPreferenceUtils.class, "instance");
        clear(ToastUtils.class, "toast");
        clear(Controller.class, "instance");
        NavigationService.navigationService = null;
        MainActivity.neverAskAgain = false;
        MainActivity.mIsPremium = false;
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
