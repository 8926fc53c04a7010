/*
 * An ImageView whose level switches its parent's background between the normal drawable at level 0
 * and the white one at any other level, after super has set the level.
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

public class ImageViewSlient extends ImageView {
    public ImageViewSlient(@NonNull Context context) {
        super(context);
    }

    public ImageViewSlient(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewSlient(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageViewSlient(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        // Any nonzero value, such as 1 or -1, means the white background; the view needs a parent
        // View, since getParent() returns null otherwise and the call throws.
        if (level == 0) {
            ((View) getParent()).setBackgroundResource(R.drawable.control_item_bg);
        } else {
            ((View) getParent()).setBackgroundResource(R.drawable.control_item_bg_white);
        }
    }
}
