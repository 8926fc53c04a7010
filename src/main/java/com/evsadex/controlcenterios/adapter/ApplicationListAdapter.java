/*
 * Turns a list of AppInfo into list rows showing each app's name and icon. It inflates the given
 * layout only for new rows and reuses recycled rows through a holder kept in the view's tag.
 */
package com.evsadex.controlcenterios.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.models.AppInfo;

import java.util.ArrayList;

public class ApplicationListAdapter extends ArrayAdapter<AppInfo> {
	
	Context context;
	int layout_id;
	ArrayList<AppInfo> appList;
	Integer[] data;
	
	public ApplicationListAdapter(Context context, int layout_id, ArrayList<AppInfo> appList) {
		super(context, layout_id, appList);
		this.appList = appList;
		this.context = context;
		this.layout_id = layout_id;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
		AppViewHolder holder = null;
		
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// two views are looked up once and stored in the tag.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layout_id, null);
			
			holder = new AppViewHolder();
			holder.tvName = (TextView) row.findViewById(R.id.custom_button_layout_text);
			holder.ivIcon = (ImageView) row.findViewById(R.id.custom_button_layout_img);
			row.setTag(holder);
		} else {
			holder = (AppViewHolder) row.getTag();
		}
		
		// Recycled rows always get fresh text and a fresh icon, so nothing from an earlier
		// position stays visible.
		AppInfo temp = appList.get(position);
		holder.tvName.setText(temp.getName());
		holder.ivIcon.setImageDrawable(temp.getIcon());
		
		return row;
		
	}
	
	private static class AppViewHolder {
		TextView tvName;
		ImageView ivIcon;
	}
}
