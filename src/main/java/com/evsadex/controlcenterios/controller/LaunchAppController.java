package com.evsadex.controlcenterios.controller;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.evsadex.controlcenterios.util.ToastUtils;

/**
 * Starts other apps from the panel's tiles and music card.
 */
public class LaunchAppController {
    private Context mContext;

    public LaunchAppController(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Opens the package's launcher activity. A package without one, or one that is not installed,
     * shows a "Failed" toast.
     */
    public void launchApp(String packageName) {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.showToast(mContext, "Failed", Toast.LENGTH_SHORT);
            return;
        }
        startActivity(intent);
    }

    /**
     * Opens the given activity of the package; with no class name the launcher activity is used.
     */
    public void launchApp(String packageName, String className) {
        if (TextUtils.isEmpty(className)) {
            launchApp(packageName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        startActivity(intent);
    }

    private void startActivity(Intent intent) {
        // NEW_TASK is needed to start an activity from the service's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(mContext, "Failed", Toast.LENGTH_SHORT);
        }
    }
}
