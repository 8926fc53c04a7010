/*
 * An ImageView that, on each level change, sets the background of the view two levels above it:
 * level 0 gives the normal background and any other level the white one. The image itself is
 * handled by super.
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

public class ImageViewRote extends ImageView {
    public ImageViewRote(@NonNull Context context) {
        super(context);
    }

    public ImageViewRote(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewRote(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageViewRote(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setImageLevel(int level) {
        // The drawable gets the level before the background switch. Both a parent and a
        // grandparent View are needed; if either is absent this throws a NullPointerException.
        super.setImageLevel(level);
        // The background belongs to the grandparent container
        if (level == 0) {
            ((View) getParent().getParent()).setBackgroundResource(R.drawable.control_item_bg);
        } else {
            ((View) getParent().getParent()).setBackgroundResource(R.drawable.control_item_bg_white);
        }
    }
}
