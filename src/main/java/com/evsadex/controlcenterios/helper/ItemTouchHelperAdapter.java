package com.evsadex.controlcenterios.helper;

/**
 * Implemented by an adapter whose rows an ItemTouchHelper moves or swipes away.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
