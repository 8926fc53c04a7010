package com.evsadex.controlcenterios.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Called by a row's drag handle to start dragging that row.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
