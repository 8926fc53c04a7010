/*
 * Feeds a RecyclerView of action items for the settings activity, drawing null entries as header
 * rows and all other entries as item rows. Each item row shows a name and an icon. It also has an
 * add/remove button that passes its current position to the activity's insertToList. A drag handle
 * appears when the row's position is within the activity's selected size. Drags start from that
 * handle through the drag-start listener. Each accepted move swaps two entries in the list and
 * asks the activity to save it. The adapter keeps the list object it was given, so the activity
 * and the adapter see the same changes.
 */
package com.evsadex.controlcenterios.adapter;

import android.app.Activity;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.activity.ControllCenterSettingActivity;
import com.evsadex.controlcenterios.helper.ItemTouchHelperAdapter;
import com.evsadex.controlcenterios.helper.OnStartDragListener;
import com.evsadex.controlcenterios.models.ActionItem;

import java.util.ArrayList;
import java.util.Collections;

public class ActionSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
	private final OnStartDragListener mDragStartListener;
	
	private ArrayList<ActionItem> mItems = new ArrayList<ActionItem>();
	private ControllCenterSettingActivity controllCenterSettingActivity;
	
	public ActionSettingAdapter(Activity context, OnStartDragListener dragListener,
	                            ArrayList<ActionItem> items) {
		// The cast throws ClassCastException unless the activity passed in is a
		// ControllCenterSettingActivity; the adapter calls back into it for sizes, inserts and
		// saves.
		controllCenterSettingActivity = (ControllCenterSettingActivity) context;
		mDragStartListener = dragListener;
		mItems = items;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// View type 0, which getItemViewType gives to null entries, gets the header layout; any
		// other type gets the item layout.
		return (viewType == 0) ? new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false)) :
		       new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false));
	}
	
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ItemViewHolder) {
			final ActionItem actionItem = mItems.get(position);
			((ItemViewHolder) holder).tvName.setText(actionItem.getName());
			((ItemViewHolder) holder).ivIcon.setImageDrawable(actionItem.getIcon());
			
			// The handle shows for positions 0 through getSelectedSize() inclusive. For example,
			// with a size of 3, rows 0 to 3 get a handle and row 4 does not.
			if (position > controllCenterSettingActivity.getSelectedSize()) {
				((ItemViewHolder) holder).handleView.setVisibility(View.GONE);
			} else {
				((ItemViewHolder) holder).handleView.setVisibility(View.VISIBLE);
				((ItemViewHolder) holder).handleView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
							mDragStartListener.onStartDrag(holder);
						}
						// Returning false lets the touch go on to the view's other handlers.
						return false;
					}
				});
			}
			
			((ItemViewHolder) holder).ivAddContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getAdapterPosition is read at click time, so the position is still correct
					// after rows have moved since binding.
					controllCenterSettingActivity.insertToList(holder.getAdapterPosition());
				}
			});
			
			if (actionItem.isChecked()) {
				((ItemViewHolder) holder).ivAdd.setImageResource(R.drawable.ic_remove);
			} else {
				((ItemViewHolder) holder).ivAdd.setImageResource(R.drawable.ic_add_round);
			}
			
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		return (mItems.get(position) == null) ? 0 : 1;
	}
	
	@Override
	public void onItemDismiss(int position) {
		mItems.remove(position);
		notifyItemRemoved(position);
	}
	
	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// A move whose target lies past the selected size is dropped, but true is still returned.
		if (toPosition <= controllCenterSettingActivity.getSelectedSize()) {
			Collections.swap(mItems, fromPosition, toPosition);
			notifyItemMoved(fromPosition, toPosition);
			controllCenterSettingActivity.saveList();
			
		}
		return true;
	}
	
	@Override
	public int getItemCount() {
		return mItems.size();
	}
	
	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		public final TextView tvName;
		public final ImageView ivIcon;
		public final ImageView ivAdd;
		public final ImageView handleView;
		public final FrameLayout ivAddContainer;
		
		public ItemViewHolder(View view) {
			super(view);
			tvName = (TextView) view.findViewById(R.id.item_tv_name);
			ivIcon = (ImageView) view.findViewById(R.id.item_iv_icon);
			ivAdd = (ImageView) view.findViewById(R.id.item_add_icon);
			ivAddContainer = (FrameLayout) view.findViewById(R.id.item_add_icon_container);
			handleView = (ImageView) view.findViewById(R.id.handle);
		}
	}
	
	public static class HeaderViewHolder extends RecyclerView.ViewHolder {

		public HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}
}
