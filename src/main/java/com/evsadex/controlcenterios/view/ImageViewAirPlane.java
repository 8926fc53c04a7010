/*
 * An ImageView whose image level also picks the background of its parent view: level 0 gives the
 * off background and any other level the orange one. The image itself is left to super.
 */
package com.evsadex.controlcenterios.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evsadex.controlcenterios.R;

public class ImageViewAirPlane extends ImageView {
    public ImageViewAirPlane(@NonNull Context context) {
        super(context);
    }

    public ImageViewAirPlane(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewAirPlane(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageViewAirPlane(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * super runs first so the drawable gets the level before the background changes. Nonzero
     * includes negatives, so 1 and -1 both give orange; with no parent, getParent() returns null
     * and this throws.
     */
    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        if (level == 0) {
            ((View) getParent()).setBackgroundResource(R.drawable.control_item_setting_bg_off);
        } else {
            ((View) getParent()).setBackgroundResource(R.drawable.control_item_setting_bg_orange);
        }
    }
}
