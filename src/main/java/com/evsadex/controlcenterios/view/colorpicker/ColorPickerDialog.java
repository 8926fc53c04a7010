/*
 * Builds the picker layout, seeds the three bars and the preview from the initial colour, then
 * attaches one shared listener to all three bars. Each bar change rebuilds the colour from the
 * current red, green and blue progress plus the stored alpha, and repaints the preview. The OK
 * button closes the dialog and passes that colour on.
 */
package com.evsadex.controlcenterios.view.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import com.evsadex.controlcenterios.R;

/**
 * Picks a colour with red, green and blue bars over a live preview. The alpha of the initial
 * colour is kept. OK reports the colour to the listener; dismissing without OK reports nothing.
 */
public class ColorPickerDialog extends Dialog {

    /**
     * Receives the chosen colour as a packed ARGB int, once per OK click.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final OnColorSelectedListener mListener;
    /**
     * Starts as the initial colour and is replaced on every bar change; OK reports whatever it
     * holds at the moment of the click.
     */
    private int mColor;
    private View mPreview;
    private SeekBar sbRed;
    private SeekBar sbGreen;
    private SeekBar sbBlue;

    public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener listener) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        mListener = listener;
        mColor = initialColor;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_color_picker);

        mPreview = findViewById(R.id.color_picker_preview);
        sbRed = (SeekBar) findViewById(R.id.color_picker_sb_red);
        sbGreen = (SeekBar) findViewById(R.id.color_picker_sb_green);
        sbBlue = (SeekBar) findViewById(R.id.color_picker_sb_blue);

        sbRed.setProgress(Color.red(initialColor));
        sbGreen.setProgress(Color.green(initialColor));
        sbBlue.setProgress(Color.blue(initialColor));
        mPreview.setBackgroundColor(initialColor);

        // Listeners go on after the initial progress, so the start colour keeps its alpha as is.
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // All three bars are read, not just the one that moved, and alpha comes from the
                // previous colour: from 0x80FF0000, raising green to 255 gives 0x80FFFF00.
                mColor = Color.argb(Color.alpha(mColor), sbRed.getProgress(), sbGreen.getProgress(), sbBlue.getProgress());
                mPreview.setBackgroundColor(mColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbRed.setOnSeekBarChangeListener(seekBarListener);
        sbGreen.setOnSeekBarChangeListener(seekBarListener);
        sbBlue.setOnSeekBarChangeListener(seekBarListener);

        findViewById(R.id.color_picker_bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener is called
                // after the dialog has begun closing.
                dismiss();
                mListener.onColorSelected(mColor);
            }
        });
    }
}
