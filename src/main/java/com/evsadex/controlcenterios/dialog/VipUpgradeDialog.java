/*
 * Builds, without showing, a dialog that offers the upgrade, reusing the dialog_rate layout with
 * upgrade title, text and button labels, so the caller must call show(). The upgrade button hands
 * off to the activity's onUpgradeAppButtonClicked, and the cancel button just closes the dialog.
 */
package com.evsadex.controlcenterios.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.activity.MainActivity;

public class VipUpgradeDialog extends Dialog {
    private MainActivity mContext;

    public VipUpgradeDialog(MainActivity context, int themeResId) {
        // The theme comes from the caller, unlike the fixed Holo theme used by SaveWallpaperDialog
        // for the same layout.
        super(context, themeResId);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_rate);
        setCanceledOnTouchOutside(true);

        TextView tvTitle = findViewById(R.id.tvRateTitle);
        TextView tvContent = findViewById(R.id.tvRateContent);
        TextView btCancel = findViewById(R.id.btExit);
        TextView btRate = findViewById(R.id.btRate);

        tvTitle.setText(mContext.getString(R.string.str_vip_upgrade));
        tvContent.setText(mContext.getString(R.string.str_vip_content));
        btCancel.setText(mContext.getString(R.string.str_cancel));
        btRate.setText(mContext.getString(R.string.str_upgrade));

        // The dialog is dismissed before the activity handles the click, so it is already closing
        // when the upgrade flow starts.
        btRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mContext.onUpgradeAppButtonClicked(v);
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
