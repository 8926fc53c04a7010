package com.evsadex.controlcenterios.models;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.evsadex.controlcenterios.database.ACTION;

import java.io.Serializable;

/**
 * Identity is the action code alone, except for LAUNCH_APP_KEY, where the package names must also
 * match. The icon, name, checked state and launch activity never count.
 */
public class ActionItem implements Serializable{
    private static final long serialVersionUID = 1L;
    private String actionName;
    private int action;
    private Drawable icon;
    /**
     * New items start unchecked unless the four- or five-argument constructor sets it.
     */
    private boolean isChecked=false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private String activityLaunch;

    public ActionItem() {

    }

    public ActionItem(int action, String name, Drawable icon){
        this.action = action;
        this.actionName = name;
        this.icon = icon;
    }

    public ActionItem(int action, String name, Drawable icon,boolean isChecked){
        this.action = action;
        this.actionName = name;
        this.icon = icon;
        this.isChecked=isChecked;
    }
    public ActionItem(int action, String actionName, Drawable icon, boolean isChecked, String packageName) {
        this.action = action;
        this.actionName = actionName;
        this.icon = icon;
        this.isChecked = isChecked;
        this.packageName = packageName;
    }

    public int getAction() {
        return this.action;
    }
    public void setAction(int action) {
        this.action = action;
    }
    public String getName() {
        return this.actionName;
    }
    public void setName(String name) {
        this.actionName = name;
    }
    public Drawable getIcon() {
        return this.icon;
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
    private String packageName;

    public String getActivityLaunch() {
        return activityLaunch;
    }
    public void setActivityLaunch(String activityLaunch) {
        this.activityLaunch = activityLaunch;
    }

    @Override
    public boolean equals(Object obj) {
        // LAUNCH_APP_KEY items are further distinguished by their package name
        return obj instanceof ActionItem && ((ActionItem) obj).getAction()==action
                && (action != ACTION.LAUNCH_APP_KEY || TextUtils.equals(packageName, ((ActionItem) obj).getPackageName()));
    }

    @Override
    public int hashCode() {
        // Returning the action keeps this consistent with equals: equal items always share an
        // action, and LAUNCH_APP_KEY items for different packages simply share a bucket.
        return action;
    }
}
