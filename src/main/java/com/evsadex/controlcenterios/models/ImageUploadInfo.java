/*
 * Holds image and app details with getters only: there is no constructor or setter, so values go
 * into the public fields directly; appPosition is an int and every other field a string.
 */
package com.evsadex.controlcenterios.models;

public class ImageUploadInfo {
    public String imageName;
    public String imageURL;


    public String appURL;
    public int appPosition;
    public String appPriority;


    public String getImageName() {
        return imageName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getAppURL() {
        return appURL;
    }

    public int getAppPosition() {
        return appPosition;
    }

    public String getAppPriority() {
        return appPriority;
    }
}
