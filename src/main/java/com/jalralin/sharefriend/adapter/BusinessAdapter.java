/*
 * Backs a list of businesses shown in AddBusinessActivity. Each row inflates
 * item_add_business_list, fills its text views from one FilterCriteria entry and loads that
 * entry's image through the shared Universal Image Loader singleton. Rows are recycled by keeping
 * a BusinessViewHolder in the row's tag. setItems swaps the whole list and does not refresh, so
 * callers call notifyDataSetChanged afterwards.
 */
package com.jalralin.sharefriend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.activity.AddBusinessActivity;
import com.jalralin.sharefriend.model.FilterCriteria;
import com.jalralin.sharefriend.view.MyImageView;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class BusinessAdapter extends BaseAdapter {
	/**
	 * Never null: it starts empty and setItems ignores null, so getCount works before any data
	 * arrives.
	 */
	private ArrayList<FilterCriteria> items;
	private AddBusinessActivity activity;
	/**
	 * Shared by every row: it shows default_for_pic while loading, for an empty URI and on
	 * failure, and caches images in memory and on disk.
	 */
	private DisplayImageOptions displayOptions;

	public BusinessAdapter(AddBusinessActivity activity) {
		this.items = new ArrayList<FilterCriteria>();
		this.activity = activity;

		// 图片的显示配置
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * Returns the live list, not a copy, so edits made through it appear on the next
	 * notifyDataSetChanged.
	 */
	public final ArrayList<FilterCriteria> getItems() {
		return this.items;
	}

	/**
	 * A null argument keeps the current list; a non-null one is held by reference, not copied.
	 */
	public final void setItems(ArrayList<FilterCriteria> items) {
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
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BusinessViewHolder viewHolder = null;

		// Inflation and the findViewById lookups happen only for a new row; a recycled row reuses
		// the holder stored in its tag.
		if (convertView == null) {
			viewHolder = new BusinessViewHolder();
			convertView = View.inflate(this.activity,
					R.layout.item_add_business_list, null);
			viewHolder.image = (MyImageView) convertView
					.findViewById(R.id.business_item_image);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.business_item_name);
			viewHolder.note = (TextView) convertView
					.findViewById(R.id.business_item_note);
			viewHolder.followCount = (TextView) convertView
					.findViewById(R.id.business_item_at);
			viewHolder.passTime = (TextView) convertView
					.findViewById(R.id.pass_time);
			viewHolder.label = (TextView) convertView.findViewById(R.id.label);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BusinessViewHolder) convertView.getTag();
		}

		FilterCriteria userInfo = this.items.get(position);
		viewHolder.note.setText(userInfo.getGender());
		viewHolder.name.setText(userInfo.getMinAge());
		String area = userInfo.getRegion();
		String label = userInfo.getSortKey();
		// The region counts as absent when it is empty, null or the literal text "null", and then
		// its line is hidden; otherwise region "X" is shown as "X上架".
		if (TextUtils.isEmpty(area) || "null".equals(area)) {
			// Visibility is set in both branches because a recycled row may still carry the
			// previous row's visibility.
			viewHolder.passTime.setVisibility(View.GONE);
		} else {
			viewHolder.passTime.setVisibility(View.VISIBLE);
			viewHolder.passTime.setText(area + "上架");
		}
		if (TextUtils.isEmpty(label) || "null".equals(label)) {
			viewHolder.label.setVisibility(View.GONE);
		} else {
			viewHolder.label.setVisibility(View.VISIBLE);
			viewHolder.label.setText(userInfo.getSortKey());
		}
		viewHolder.label.setText(userInfo.getSortKey());
		// The distance-limit value is shown with a follower suffix, e.g. 12 becomes "12人关注".
		viewHolder.followCount.setText(userInfo.getDistanceLimit() + "人关注");
		// getMaxAge supplies the image URL; an empty or failing URL shows the default picture from
		// displayOptions.
		String url = userInfo.getMaxAge();
		ImageLoader.getInstance()
				.displayImage(url, viewHolder.image, this.displayOptions);

		return convertView;
	}

	public final class BusinessViewHolder {
		public MyImageView image;
		public TextView name;
		public TextView note;
		public TextView followCount;
		public TextView passTime;
		public TextView label;
	}
}
