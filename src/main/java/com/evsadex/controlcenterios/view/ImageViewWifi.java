/*
 * An ImageView whose image level also chooses its parent's background, the off drawable at level 0
 * and the blue one at any other level. super applies the level to the image before the background
 * is set.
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

public class ImageViewWifi extends ImageView {
    public ImageViewWifi(@NonNull Context context) {
        super(context);
    }

    public ImageViewWifi(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewWifi(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageViewWifi(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        // Only 0 counts as off, so 5 or -2 give blue; the view must already sit in a parent View,
        // since a null getParent() makes the call throw.
        if (level == 0) {
            ((View) getParent()).setBackgroundResource(R.drawable.control_item_setting_bg_off);
        } else {
            ((View) getParent()).setBackgroundResource(R.drawable.control_item_setting_bg_blue);
        }
    }
}
