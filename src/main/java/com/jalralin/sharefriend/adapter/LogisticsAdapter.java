/*
 * Shows a list of tracking entries. Each row shows the number from getPrice, the time from
 * getStock and a remark from getBarcode, each after a fixed label. Rows are recycled through a
 * holder in the view tag, and setItems ignores null.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalralin.sharefriend.model.ItemInfo;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class LogisticsAdapter extends BaseAdapter {
	/**
	 * Never null: it starts empty and setItems ignores null.
	 */
	private ArrayList<ItemInfo> items;
	private Context context;

	public LogisticsAdapter(Context context) {
		this.items = new ArrayList<ItemInfo>();
		this.context = context;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public final ArrayList<ItemInfo> getItems() {
		return this.items;
	}

	public final void setItems(ArrayList<ItemInfo> items) {
		if (items != null) {
			this.items = items;
		}
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LogisticsViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new LogisticsViewHolder();
			convertView = View.inflate(this.context,
					R.layout.item_fedex_list, null);
			viewHolder.search = (TextView) convertView
					.findViewById(R.id.fedex_search);
			viewHolder.number = (TextView) convertView
					.findViewById(R.id.fedex_no);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.fedex_time);
			viewHolder.remark = (TextView) convertView
					.findViewById(R.id.fedex_remark);
			convertView.setTag(viewHolder);
		}

		// The holder is read back from the tag for new and recycled rows alike, so both take the
		// same path below.
		viewHolder = (LogisticsViewHolder) convertView.getTag();
		ItemInfo log = this.items.get(position);
		viewHolder.number.setText("单\u3000\u3000号："
				+ log.getPrice());
		viewHolder.time
				.setText("时\u3000\u3000间："
						+ log.getStock());
		viewHolder.remark.setText("单号备注："
				+ log.getBarcode());
		// recycled rows may have been hidden before
		viewHolder.remark.setVisibility(View.VISIBLE);
		// The remark is hidden for the literal "null" or an empty string. getBarcode must not
		// return null, because equals is called on its result.
		if (log.getBarcode().equals("null")) {
			viewHolder.remark.setVisibility(View.GONE);
		}
		if (log.getBarcode().equals("")) {
			viewHolder.remark.setVisibility(View.GONE);
		}

		return convertView;
	}

	public final class LogisticsViewHolder {
		public TextView search;
		public TextView number;
		public TextView time;
		public TextView remark;
	}
}
