/*
 * Adapts a list of StatusInfo items to checkbox rows, each with the subtitle as its text and the
 * active flag as its checked state. Each click is handled by an ItemSelectClickListener built from
 * this adapter and the row's position. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.StatusInfo;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class SpecAdapter extends BaseAdapter {

 
	/**
	 * Caches the checkbox so a recycled row skips findViewById.
	 */
	final class ViewHolder {
		CheckBox checkBox;
	}

	private Activity activity;
	ArrayList items;

	private DisplayImageOptions imageOptions;
	ItemCheckListener itemCheckListener;
	
	/**
	 * Callback that receives the position of a checked row.
	 */
	public interface ItemCheckListener {
		void onItemCheck(int position);
	}
	 
	 
	public SpecAdapter(Activity activity) {
		this.activity = activity;
		items = new ArrayList();
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}
	
	public final void setItemCheckListener (ItemCheckListener listener) {
		itemCheckListener = listener;
	}

	/**
	 * Null input is ignored and the previous list kept. The adapter does not call
	 * notifyDataSetChanged itself, so the caller must.
	 */
	public final void setItems (ArrayList data) {
		if (data != null) {
			items = data;
		}
	}
	
	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The item id is simply the position.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(this.activity, R.layout.item_comm_adapter, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
		}
		holder.checkBox.setText (((StatusInfo) items.get(position)).getSubtitle());
		holder.checkBox.setChecked (((StatusInfo) items.get(position)).isActive());
		// A new listener is attached on each bind so a recycled row carries its current position,
		// not the one it was first built for.
		holder.checkBox.setOnClickListener (new ItemSelectClickListener(this, position));
		return convertView;
	}
}
