package com.evsadex.controlcenterios.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Second preference store of the app, on the plain default SharedPreferences (the lock screen
 * and premium flags read here). AppPreferencesUtils is the other store.
 */
public class SharedPreferenceUtils {
    private static SharedPreferenceUtils instance;
    private SharedPreferences sharedPreferences;

    private SharedPreferenceUtils(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceUtils(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
