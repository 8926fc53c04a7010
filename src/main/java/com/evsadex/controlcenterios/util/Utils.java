/*
 * Static UI helpers that share no state; each reads what it needs from the Context passed in. They
 * load Roboto typefaces from assets with Typeface.DEFAULT as the fallback and convert between dp
 * and px. They also find an int in an array, look up an activity's icon or ResolveInfo by package
 * and class name, open the camera and read a tablet flag from resources.
 */
package com.evsadex.controlcenterios.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v4.content.res.ResourcesCompat;
import android.util.DisplayMetrics;

import com.evsadex.controlcenterios.R;

public class Utils {
    /**
     * Any exception from createFromAsset, such as a missing asset file, falls back to
     * Typeface.DEFAULT, so no caller gets null. The same pattern repeats in the other five
     * loaders, each creating a new Typeface per call.
     */
    public static Typeface getTypefaceRobotoThin(Context context) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
            if (typeface == null) {
                typeface = Typeface.DEFAULT;
            }
        } catch (Exception e) {
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }

    public static Typeface getTypefaceRobotoMedium(Context context) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            if (typeface == null)
                typeface = Typeface.DEFAULT;
        } catch (Exception e) {
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }

    public static Typeface getTypefaceRobotoLight(Context context) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
            if (typeface == null)
                typeface = Typeface.DEFAULT;
        } catch (Exception e) {
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }

    public static Typeface getTypefaceRobotoCond(Context context) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            if (typeface == null)
                typeface = Typeface.DEFAULT;
        } catch (Exception e) {
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }

    public static Typeface getTypefaceRobotoRegular(Context context) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Regular.ttf");
            if (typeface == null)
                typeface = Typeface.DEFAULT;
        } catch (Exception e) {
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }

    public static Typeface getTypefaceRobotoBold(Context context) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf");
            if (typeface == null) {
                typeface = Typeface.DEFAULT;
            }
        } catch (Exception e) {
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }

    /**
     * Multiplies by the display density and truncates toward zero: 10 dp at density 2.75 gives
     * 27.5, returned as 27.
     */
    public static int dp2px(Context ctx, int dpValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * Divides and truncates: 27 px at density 2.75 gives 9.8, returned as 9, so a round trip
     * through dp2px can lose a unit.
     */
    public static int px2dp(Context ctx, int pxValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale);
    }

    // Returns the index of t in arr, or 0 when it is not present.
    public static int findIndex(int arr[], int t) {
        // A match at index 0 and no match both return 0, and so does an empty array; with
        // duplicates the first index wins.
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            if (t == arr[i]) {
                return i;
            }
        }

        return 0;
    }

    public static Drawable getActivityIcon(Context context, String packagename, String activityname) {
        Drawable icon;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(packagename, activityname);
        intent.setComponent(cn);
        // resolveActivity gives null when no such activity exists. The code then tries the
        // package's application icon, and for an uninstalled package it uses R.mipmap.ic_logo.
        ResolveInfo info = pm.resolveActivity(intent, 0);
        if (info != null) {
            icon = info.loadIcon(pm);
        } else {
            try {
                icon = pm.getApplicationIcon(packagename);
            } catch (PackageManager.NameNotFoundException e) {
                icon = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_logo, null);
            }
        }
        return icon;
    }

    public static ResolveInfo getActivityResolveInfo(Context context, String packagename, String activityname) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(packagename, activityname);
        intent.setComponent(cn);
        // Null when the component cannot be resolved, so callers must check before use.
        ResolveInfo info = pm.resolveActivity(intent, 0);
        return info;
    }

    public static void openDefaultCamera(Context context) {
        Intent intent;
        intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no app handling the still-image camera action, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        context.startActivity(intent);
    }

    public static boolean isAppContacts(String packagename) {
        // A substring test, so any package name containing "com.android.contacts" counts; a null
        // name throws NullPointerException.
        if (packagename.contains("com.android.contacts"))
            return true;
        else return false;
    }

    public static boolean isTablet(Context context) {
        // The value comes from resources, so the answer follows whichever resource qualifiers
        // match the device configuration.
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static int convertDpToPixel(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // densityDpi / 160 is the dp scale: at 480 dpi, 10 dp gives 10 * 3.0 = 30 px. This uses
        // densityDpi rather than the density float read by dp2px, so the two methods can differ
        // slightly.
        int px = (int) (dp * (metrics.densityDpi / 160f));
        return px;
    }

    public static int convertPixelsToDp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The inverse of convertDpToPixel, also truncated: 31 px at 480 dpi gives 10.33, returned
        // as 10.
        int dp = (int) (px / (metrics.densityDpi / 160f));
        return dp;
    }
}
