/*
 * List adapter with one row per ContactInfo2, showing its nickname, its school text and a portrait
 * loaded by URI with memory and disk caching. Row views are inflated once, tagged with a
 * BlackListViewHolder and reused when the list passes them back as convertView.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class BlackListAdapter extends BaseAdapter {

	public final class BlackListViewHolder {
		public ImageView photo;
		public TextView number;
		public TextView time;
	}

	/**
	 * Holds ContactInfo2 objects; getItems returns this same list, so a caller can change it and
	 * then call notifyDataSetChanged.
	 */
	private ArrayList items;
	private Context context;
	private DisplayImageOptions options;

	public BlackListAdapter(Context context) {
		items = new ArrayList();
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer())
				.build();
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * A null argument is ignored and the current list kept, so this setter never leaves items
	 * null.
	 */
	public void setItems(ArrayList items) {
		if (items != null) {
			this.items = items;
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return (ContactInfo2) items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			BlackListViewHolder holder = new BlackListViewHolder();
			// With a null root, the row's XML layout params are not applied here; the ListView
			// supplies its own.
			convertView = View.inflate(context, R.layout.item_black_list, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.number = (TextView) convertView.findViewById(R.id.fedex_no);
			holder.time = (TextView) convertView.findViewById(R.id.fedex_time);
			convertView.setTag(holder);
		}
		// Read from the tag after the branch, so the new and recycled cases share one binding
		// path.
		BlackListViewHolder holder = (BlackListViewHolder) convertView.getTag();
		final ContactInfo2 contact = (ContactInfo2) items.get(position);
		// The number view shows the nickname and the time view shows the school.
		holder.number.setText(contact.getNickName());
		holder.time.setText(contact.getSchool());
		// The portrait URI is passed as is; the options show the default drawable while loading,
		// for an empty URI and on failure.
		ImageLoader.getInstance().displayImage(contact.getPortraitUri(),
				holder.photo, options);
		return convertView;
	}
}
