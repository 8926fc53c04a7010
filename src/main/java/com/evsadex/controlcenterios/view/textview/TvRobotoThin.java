/*
 * A TextView fixed to the typeface returned by Utils.getTypefaceRobotoThin. Whichever constructor
 * the inflater or code picks, super runs first and the typeface is applied afterwards.
 */
package com.evsadex.controlcenterios.view.textview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evsadex.controlcenterios.util.Utils;

public class TvRobotoThin extends TextView {

	public TvRobotoThin(Context context) {
		super(context);
		// This is set after super, so style or attribute typefaces are discarded. A later
		// setTypeface call on this view still changes it.
		this.setTypeface(Utils.getTypefaceRobotoThin(context));
	}

	public TvRobotoThin(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTypeface(Utils.getTypefaceRobotoThin(context));
	}

	public TvRobotoThin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setTypeface(Utils.getTypefaceRobotoThin(context));
	}

	/**
	 * Requires API 21 at runtime. The annotation does not add a version check, so callers must
	 * guard on older platforms.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TvRobotoThin(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.setTypeface(Utils.getTypefaceRobotoThin(context));
	}
}
