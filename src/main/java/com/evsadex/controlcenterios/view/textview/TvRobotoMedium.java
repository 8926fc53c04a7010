package com.evsadex.controlcenterios.view.textview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evsadex.controlcenterios.util.Utils;

/**
 * Every constructor sets the Utils medium typeface after super runs, so it overrides any font given
 * by XML attributes or styles.
 */
public class TvRobotoMedium extends TextView {

	public TvRobotoMedium(Context context) {
		super(context);
		this.setTypeface(Utils.getTypefaceRobotoMedium(context));
	}

	public TvRobotoMedium(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTypeface(Utils.getTypefaceRobotoMedium(context));
	}

	public TvRobotoMedium(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setTypeface(Utils.getTypefaceRobotoMedium(context));
	}
	
	/**
	 * TextView has this constructor only from API 21; the annotation does not guard older devices.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TvRobotoMedium(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.setTypeface(Utils.getTypefaceRobotoMedium(context));
	}

}
