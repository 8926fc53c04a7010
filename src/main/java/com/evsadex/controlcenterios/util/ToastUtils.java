/*
 * Reuses one Toast for every message. The first call creates it with its duration and a bottom
 * offset of 130 px. Later calls only change the text, so their context and duration are ignored.
 */
package com.evsadex.controlcenterios.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, String strText, int duration) {
        if (null == toast) {
            toast = Toast.makeText(context, strText, duration);
            toast.setGravity(Gravity.BOTTOM, 0, 130);
        } else {
            toast.setText(strText);
        }
        toast.show();
    }
}
