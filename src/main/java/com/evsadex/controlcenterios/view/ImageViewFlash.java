/*
 * An ImageView that on each level change swaps both its own icon and its parent's background
 * between two looks. Level 0 shows the plain icon tinted white on the normal background; any other
 * level shows the on icon with its own tint on the white background. super stores the level first,
 * then the icon is replaced.
 */
package com.evsadex.controlcenterios.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evsadex.controlcenterios.R;

public class ImageViewFlash extends ImageView {
    public ImageViewFlash(@NonNull Context context) {
        super(context);
    }

    public ImageViewFlash(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewFlash(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageViewFlash(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        // Any nonzero level, such as 2 or -1, takes the second branch.
        if (level == 0) {
            setImageResource(R.drawable.ic_flash);
            // The tint is applied after setImageResource so it lands on the newly loaded drawable;
            // tinting first would colour the drawable being replaced.
            getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            ((View) getParent()).setBackgroundResource(R.drawable.control_item_bg);
        } else {
            setImageResource(R.drawable.ic_flash_on);
            getDrawable().setColorFilter(getResources().getColor(R.color.icon_flash_on), PorterDuff.Mode.SRC_ATOP);
            ((View) getParent()).setBackgroundResource(R.drawable.control_item_bg_white);
        }
    }
}
