/*
 * Shows a two-button dialog over BackgroundActivity at once, reusing the dialog_rate layout with
 * its title, text and button labels replaced. Both buttons finish the activity, and only the save
 * button calls its save method first.
 */
package com.evsadex.controlcenterios.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.activity.BackgroundActivity;

public class SaveWallpaperDialog extends Dialog {

    public SaveWallpaperDialog(final BackgroundActivity context) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_rate);
        // Touching outside, or pressing back since cancelable keeps its default, closes only the
        // dialog and leaves the activity open and unsaved.
        setCanceledOnTouchOutside(true);

        TextView tvTitle = findViewById(R.id.tvRateTitle);
        TextView tvContent = findViewById(R.id.tvRateContent);
        TextView btDontSave = findViewById(R.id.btExit);
        TextView btSave = findViewById(R.id.btRate);

        tvTitle.setText(context.getString(R.string.str_save_dialog_title));
        tvContent.setText(context.getString(R.string.str_save_dialog_content));
        btDontSave.setText(context.getString(R.string.str_dont_save));
        btDontSave.setTextColor(context.getResources().getColor(R.color.text_disable));

        btDontSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                context.finish();
            }
        });

        btSave.setText(context.getString(R.string.str_save));
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save is called before finish, so it runs on an activity that has not yet been
                // asked to finish.
                dismiss();
                context.save();
                context.finish();
            }
        });
        show();
    }
}
