/*
 * A CheckBox that draws its box with one of two tinted drawables and swaps between them whenever
 * its checked state is set. Each constructor first calls the matching CheckBox constructor, then
 * initView, which loads and tints both drawables and forces the unchecked state. Because the
 * override sits on setChecked, state changes made through the normal CheckBox API, including a
 * click toggling it, also switch the icon.
 */
package com.evsadex.controlcenterios.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.evsadex.controlcenterios.R;

public class ExtendCheckBox extends CheckBox {
    private Drawable cbDrawableOn;
    private Drawable cbDrawableOff;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExtendCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public ExtendCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ExtendCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExtendCheckBox(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        cbDrawableOn = ContextCompat.getDrawable(context, R.drawable.ic_check_box_white_24dp);
        cbDrawableOff = ContextCompat.getDrawable(context, R.drawable.ic_check_box_outline_blank_white_24dp);
        // SRC_ATOP paints the colour only where the icon has pixels, so the shape stays and only
        // its colour changes; checked and unchecked use different colour resources.
        cbDrawableOn.setColorFilter(getResources().getColor(R.color.check_box_color_checked), PorterDuff.Mode.SRC_ATOP);
        cbDrawableOff.setColorFilter(getResources().getColor(R.color.check_box_color), PorterDuff.Mode.SRC_ATOP);
        setButtonDrawable(cbDrawableOn);
        // Goes through the override below, so the unchecked drawable replaces the one just set and
        // every new instance starts unchecked, even if its layout set it checked.
        setChecked(false);
    }

    /**
     * The icon is swapped before super.setChecked, so any listener that super notifies already
     * sees the new drawable.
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
