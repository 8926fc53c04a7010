/*
 * Shows a list of apps by name and icon, with a check mark on the one row whose position equals
 * selected_index. Rows are inflated from the given layout once and then reused through a holder in
 * the view's tag. Each bind resets the check mark's visibility, so recycled rows do not keep it.
 */
package com.evsadex.controlcenterios.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.models.AppInfo;

import java.util.ArrayList;

public class MusicAppAdapter extends ArrayAdapter<AppInfo> {
	
	Context context;
	int layout_id;
	ArrayList<AppInfo> appList;
	Integer[] data;
	
	/**
	 * Position 0 is marked until setSelected_index is called.
	 */
	int selected_index = 0;
	
	public MusicAppAdapter(Context context, int layout_id, ArrayList<AppInfo> appList) {
		
		super(context, layout_id, appList);
		this.appList = appList;
		this.context = context;
		this.layout_id = layout_id;
		
	}
	
	/**
	 * Only stores the index, without refreshing the views. The new mark appears only on rows bound
	 * after the call.
	 */
	public void setSelected_index(int selected_index) {
		this.selected_index = selected_index;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
		AppViewHolder holder = null;
		
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layout_id, null);
			
			holder = new AppViewHolder();
			holder.tvName = (TextView) row.findViewById(R.id.custom_button_layout_text);
			holder.ivIcon = (ImageView) row.findViewById(R.id.custom_button_layout_img);
			holder.ivDone = (ImageView) row.findViewById(R.id.custom_button_layout_iv_done);
			row.setTag(holder);
		} else {
			holder = (AppViewHolder) row.getTag();
		}
		
		AppInfo temp = appList.get(position);
		holder.tvName.setText(temp.getName());
		holder.ivIcon.setImageDrawable(temp.getIcon());
		
		if (position == selected_index) {
			holder.ivDone.setVisibility(View.VISIBLE);
			// The check mark's drawable is tinted with the action_bar color using MULTIPLY
			// blending.
			holder.ivDone.getDrawable().setColorFilter(context.getResources().getColor(R.color.action_bar), PorterDuff.Mode.MULTIPLY);
		} else {
			// GONE is needed here because a recycled row may have shown the mark for another
			// position.
			holder.ivDone.setVisibility(View.GONE);
		}
		
		return row;
		
	}
	
	private static class AppViewHolder {
		TextView tvName;
		ImageView ivIcon;
		ImageView ivDone;
	}
}
