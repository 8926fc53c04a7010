/*
 * Wraps the Tray AppPreferences store behind a lazily created singleton whose instance methods
 * read and write boolean, int and string values by key. Each read returns the given default when
 * the key has no value. The static helpers answer app-level flags. isVIP, setVIP and isSwipeUnlock
 * go through the singleton, while isScreenLock and setScreenLock build a new AppPreferences on
 * each call. The singleton is built from the Context of the first getInstance call, and later
 * Context arguments are not used.
 */
package com.evsadex.controlcenterios.util;

import android.content.Context;

import net.grandcentrix.tray.AppPreferences;

public class AppPreferencesUtils {
    /**
     * Null until the first getInstance call, then reused for the life of the process.
     */
    private static AppPreferencesUtils instance;
    private AppPreferences appPreferences;

    private AppPreferencesUtils(Context context) {
        appPreferences = new AppPreferences(context);
    }

    public static AppPreferencesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferencesUtils(context);
        }
        return instance;
    }

    /**
     * Defaults to true, so the lock-screen option counts as on until a value has been stored.
     */
    public static boolean isScreenLock(Context context) {
        return new AppPreferences(context).getBoolean(Constants.DATA_KEY.IS_LOCK_SCREEN_KEY, true);
    }

    public static void setScreenLock(Context context, boolean value) {
        new AppPreferences(context).put(Constants.DATA_KEY.IS_LOCK_SCREEN_KEY, value);
    }

    public static boolean isVIP(Context context) {
        return getInstance(context).getBoolean(Constants.DATA_KEY.VIP_KEY, false);
    }

    /**
     * True when either the VIP flag or the swipe-unlock flag is set; both default to false, so
     * with nothing stored the result is false.
     */
    public static boolean isSwipeUnlock(Context context) {
        return getInstance(context).getBoolean(Constants.DATA_KEY.VIP_KEY, false) || getInstance(context).getBoolean(Constants.DATA_KEY.IS_UNLOCK_ACTION_SWIPE, false);

    }

    public static void setVIP(Context context, boolean value) {
        getInstance(context).setBoolean(Constants.DATA_KEY.VIP_KEY, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        boolean value = appPreferences.getBoolean(key, defaultValue);
        return value;
    }

    public void setBoolean(String key, boolean value) {
        appPreferences.put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return appPreferences.getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        appPreferences.put(key, value);
    }

    public String getString(String key, String defaultValue) {
        return appPreferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        appPreferences.put(key, value);
    }
}
