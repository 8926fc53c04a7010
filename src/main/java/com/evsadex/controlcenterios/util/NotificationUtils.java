/*
 * Builds the ongoing, minimum-priority notification whose tap opens MainActivity. isShowing picks
 * the text: true gives the "is running" title with the settings string as body. False replaces the
 * title, ticker and body with the "in here" variant, which asks the user to tap to return.
 */
package com.evsadex.controlcenterios.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.activity.MainActivity;

public class NotificationUtils {
    public static Notification getNotification(Context context, boolean isShowing) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getResources().getString(R.string.app_name) + " is running")
                .setTicker(context.getResources().getString(R.string.app_name) + " is running")
                .setContentText(context.getString(R.string.str_setting_show_notification_second))
                .setSmallIcon(R.drawable.ic_crop_free_white_24dp)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0))
                .setOngoing(true);
        // Later setters overwrite the earlier text on the same builder, while the icon, priority,
        // tap action and ongoing flag stay as set above.
        if (!isShowing) {
            notificationBuilder
                    .setContentTitle(context.getResources().getString(R.string.app_name) + " in here")
                    .setContentText("Click here back to screen")
                    .setTicker(context.getResources().getString(R.string.app_name) + " in here");
        }
        return notificationBuilder.build();
    }
}
