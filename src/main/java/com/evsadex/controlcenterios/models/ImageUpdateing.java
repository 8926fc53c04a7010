/*
 * Plain holder for three strings, appName, dilogOption and appUrl; the fields are public, so the
 * getters and setters are optional, and nothing here checks or converts the values.
 */
package com.evsadex.controlcenterios.models;

public class ImageUpdateing {
    public String appName;
    public String dilogOption;
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDilogOption() {
        return dilogOption;
    }

    public void setDilogOption(String dilogOption) {
        this.dilogOption = dilogOption;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String appUrl;
}
