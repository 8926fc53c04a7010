package com.evsadex.controlcenterios.models;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * An installed app as shown in the app lists: its label, icon, package and the activity (or
 * receiver) class to launch.
 */
public class AppInfo {
    private String name;
    private Drawable icon;
    private String packageName;
    private String activityLaunch;

    /** The entry for one resolved activity or receiver, as the app-list screens show it. */
    public static AppInfo from(ResolveInfo packInfo, PackageManager pm) {
        AppInfo ai = new AppInfo();
        ai.setName(packInfo.loadLabel(pm).toString());
        ai.setIcon(packInfo.loadIcon(pm));
        ai.setPackageName(packInfo.activityInfo.packageName);
        ai.setActivityLaunch(packInfo.activityInfo.name);
        return ai;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityLaunch() {
        return activityLaunch;
    }

    public void setActivityLaunch(String activityLaunch) {
        this.activityLaunch = activityLaunch;
    }
}
