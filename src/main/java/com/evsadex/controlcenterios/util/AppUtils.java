/*
 * Static helpers that check device state and open system screens. They test whether a package is
 * installed and whether the app may write system settings or listen to notifications, and they
 * launch the matching settings screens. Two more send an update-data or update-wallpaper action to
 * ControlCenterService using the strings in Constants.INTENT_ACTION.
 */
package com.evsadex.controlcenterios.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.evsadex.controlcenterios.service.ControlCenterService;

public class AppUtils {
    /**
     * The uri argument is a package name; getPackageInfo throws NameNotFoundException when that
     * package is not installed, which maps to false.
     */
    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static void openAndroidPermissionsMenu(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // FLAG_ACTIVITY_NEW_TASK lets this start an activity from a Context that is not an
        // Activity, such as a service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean checkIsCanWriteSetting(Context context) {
        // Before API 23 there is no runtime grant for writing system settings, so older versions
        // report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        } else return true;
    }

    public static boolean checkIsNotificationAccess(Context context) {
        String pkgName = context.getPackageName();
        // The secure setting lists the enabled listener components; a substring test on this
        // package name decides access, and a null or empty value gives false.
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)
                && (flat.contains(pkgName))) {
            return true;
        } else return false;
    }

    public static void openNotificationAccess(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startServiceUpdate(Context context) {
        // Each call sends a fresh intent with startService; only the action string tells this call
        // apart from startServiceUpdateWallpaper.
        Intent previousIntent = new Intent(context, ControlCenterService.class);
        previousIntent.setAction(Constants.INTENT_ACTION.UPDATE_DATA_ACTION);
        context.startService(previousIntent);
    }

    public static void startServiceUpdateWallpaper(Context context) {
        Intent previousIntent = new Intent(context, ControlCenterService.class);
        previousIntent.setAction(Constants.INTENT_ACTION.UPDATE_WALLPAPER);
        context.startService(previousIntent);
    }
}
