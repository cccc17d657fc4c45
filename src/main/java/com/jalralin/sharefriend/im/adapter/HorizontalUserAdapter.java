/*
 * Adapter for a horizontal row of user avatars drawn from a raw ArrayList of ContactInfo2. Each
 * cell holds only an image, loaded through Universal Image Loader with one shared set of display
 * options. The list starts empty, and nothing in this class adds to it.
 */
package com.jalralin.sharefriend.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class HorizontalUserAdapter extends BaseAdapter {

	private Context context;
	/**
	 * A raw list whose elements are cast to ContactInfo2 when read, so any other element type
	 * fails with ClassCastException.
	 */
	private ArrayList users = new ArrayList();
	private DisplayImageOptions imageOptions;

	public HorizontalUserAdapter(Context context) {
		this.context = context;
		// A single options object serves every cell. The default picture covers loading, empty
		// URIs and failures, and images are cached in memory and on disk.
		this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	public final int getCount() {
		return users.size();
	}

	public final Object getItem(int pos) {
		return (ContactInfo2) users.get(pos);
	}

	public final long getItemId(int pos) {
		// Ids are positions, so an id does not stay with the same user if the list changes.
		return pos;
	}

	public final View getView(int position, View convertView, ViewGroup paramViewGroup) {
		HorizontalViewHolder viewHolder = null;
		// Only a newly inflated view gets a new holder. Recycled views already carry one in their
		// tag, which is why the holder is read back from the tag below in both cases.
		if (convertView == null) {
			viewHolder = new HorizontalViewHolder();
			convertView = View.inflate(this.context, R.layout.im_item_user_h_select, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.user_image);
			convertView.setTag(viewHolder);
		}

		ContactInfo2 localUserModel = (ContactInfo2) this.users.get(position);
		viewHolder = (HorizontalViewHolder) convertView.getTag();
		String avatar = localUserModel.getPortraitUri();
		// A null or empty portrait URI shows the default picture, per the options.
		ImageLoader.getInstance().displayImage(avatar, viewHolder.avatar, this.imageOptions);

		return convertView;
	}

	public final class HorizontalViewHolder {
		public ImageView avatar;
	}
}
