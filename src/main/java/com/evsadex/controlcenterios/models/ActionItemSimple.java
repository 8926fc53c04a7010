/*
 * Lightweight record of an action code with an optional package name and launch activity, exposed
 * both as public fields and through accessors; equality and hashing use only the action code.
 */
package com.evsadex.controlcenterios.models;

public class ActionItemSimple {
    public int action;
    public String packageName;

    public String getActivityLaunch() {
        return activityLaunch;
    }
    public void setActivityLaunch(String activityLaunch) {
        this.activityLaunch = activityLaunch;
    }
    private String activityLaunch;

    public ActionItemSimple(int action, String packageName, String activityLaunch) {
        this.action = action;
        this.packageName = packageName;
        this.activityLaunch = activityLaunch;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    /**
     * Only the action code is compared, so items for different packages or activities are equal,
     * unlike ActionItem, which also compares package names for LAUNCH_APP_KEY.
     */
    @Override
    public boolean equals(Object obj) {
        return(obj instanceof ActionItemSimple && ((ActionItemSimple) obj).getAction()==action)?true:false ;
    }

    @Override
    public int hashCode() {
        return action;
    }
}
