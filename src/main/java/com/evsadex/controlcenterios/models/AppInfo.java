package com.evsadex.controlcenterios.models;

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
