/*
 * Declares one callback, onCompleted, which takes no arguments and returns nothing.
 */
package com.evsadex.controlcenterios.homebarview.floatingview;

public interface OnScanCompleteListener {
	 public void onCompleted();
	}
