/*
 * Builds a cancelable dialog from the dialog_reward_video layout without showing it, so the caller
 * must call show().
 */
package com.evsadex.controlcenterios.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.activity.GestureSettingActivity;

public class RewardVideoDialog extends Dialog {
    private GestureSettingActivity mContext;

    public RewardVideoDialog(GestureSettingActivity context) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_reward_video);
        // Touching outside or pressing back dismisses the dialog without calling the activity.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        TextView btCancel = findViewById(R.id.btExit);
        TextView btRate = findViewById(R.id.btRate);

        // The view with id btRate only closes the dialog.
        btRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The view with id btExit closes the dialog and then passes the clicked view to the
        // activity's onUpgradeAppButtonClicked.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mContext.onUpgradeAppButtonClicked(v);
            }
        });
    }
}
