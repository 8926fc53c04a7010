/*
 * A RadioButton that shows one of two drawables and swaps them whenever its checked state is set.
 * Both drawables are tinted with the same colour resource, so only the icon shape tells the states
 * apart. Each constructor calls the matching RadioButton constructor, then initView loads and
 * tints the pair and forces the unchecked state. Since the override is on setChecked, a click that
 * checks the button switches the icon too.
 */
package com.evsadex.controlcenterios.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.evsadex.controlcenterios.R;

public class ExtendRadioButton extends RadioButton {
    private Drawable cbDrawableOn;
    private Drawable cbDrawableOff;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExtendRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public ExtendRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ExtendRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExtendRadioButton(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        cbDrawableOn = ContextCompat.getDrawable(context, R.drawable.ic_radio_button_checked_white_24dp);
        cbDrawableOff = ContextCompat.getDrawable(context, R.drawable.ic_radio_button_unchecked_white_24dp);
        // SRC_ATOP recolours only the icon's own pixels, keeping its outline.
        cbDrawableOn.setColorFilter(getResources().getColor(R.color.action_bar), PorterDuff.Mode.SRC_ATOP);
        cbDrawableOff.setColorFilter(getResources().getColor(R.color.action_bar), PorterDuff.Mode.SRC_ATOP);
        setButtonDrawable(cbDrawableOn);
        // Runs the override, so the unchecked drawable replaces the one set just above and the
        // instance starts unchecked whatever its layout said.
        setChecked(false);
    }

    /**
     * Icon first, then super.setChecked, which updates the flag and notifies any listener.
     */
    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            setButtonDrawable(cbDrawableOn);
        } else {
            setButtonDrawable(cbDrawableOff);
        }
        super.setChecked(checked);
    }
}
