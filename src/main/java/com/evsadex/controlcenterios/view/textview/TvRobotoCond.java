/*
 * A TextView that always uses the typeface from Utils.getTypefaceRobotoCond. Every constructor
 * forwards its arguments unchanged to TextView and then sets that typeface.
 */
package com.evsadex.controlcenterios.view.textview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evsadex.controlcenterios.util.Utils;

public class TvRobotoCond extends TextView {

	public TvRobotoCond(Context context) {
		super(context);
		// This is set after the superclass has read its attributes, so android:typeface or
		// textStyle from XML is overridden here.
		this.setTypeface(Utils.getTypefaceRobotoCond(context));
	}

	public TvRobotoCond(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTypeface(Utils.getTypefaceRobotoCond(context));
	}

	public TvRobotoCond(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setTypeface(Utils.getTypefaceRobotoCond(context));
	}

	/**
	 * This overload is only callable on Lollipop or later, because the superclass constructor it
	 * delegates to is missing below API 21.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TvRobotoCond(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.setTypeface(Utils.getTypefaceRobotoCond(context));
	}
}
