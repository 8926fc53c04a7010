/*
 * Shows a non-cancelable reminder dialog as soon as it is constructed, reusing the dialog_deactive
 * layout with its texts replaced; OK asks the activity to check permissions, and Cancel just
 * closes the dialog.
 */
package com.evsadex.controlcenterios.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.activity.MainActivity;

public class PermissionDialog extends Dialog {
    private MainActivity mContext;

    public PermissionDialog(final MainActivity context, int themeResId){
        super(context, themeResId);
        mContext = context;
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_deactive);

        // Back presses and outside touches cannot close it, so only one of the two buttons does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView btCancel = findViewById(R.id.btCancel);
        TextView btOK = findViewById(R.id.btOK);
        TextView txtTitle = findViewById(R.id.txtTitle);

        txtTitle.setText(R.string.str_permission_remind);
        btOK.setText(android.R.string.ok);
        btCancel.setText(R.string.str_cancel);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPermission runs before dismiss, while the dialog is still showing.
                mContext.checkPermission();
                dismiss();
            }
        });

        show();
    }
}
