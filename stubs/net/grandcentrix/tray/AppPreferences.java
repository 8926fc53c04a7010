package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tray's AppPreferences: a persistent key-value store on one named
 * SharedPreferences file, so every instance in the app reads and writes the same values.
 */
public class AppPreferences {
    private static final String FILE_NAME = "tray_app_preferences";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
