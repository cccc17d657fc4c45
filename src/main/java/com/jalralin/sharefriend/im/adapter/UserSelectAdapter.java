/*
 * Adapter for a selectable user list: each row shows a ContactInfo2's avatar, nickname and a
 * checkbox. Selection lives in selectedUsers, keyed by user id. A row's box is checked whenever
 * the map holds a non-null value for that id. The list and the map both start empty, and nothing
 * here writes to either.
 */
package com.jalralin.sharefriend.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class UserSelectAdapter extends BaseAdapter {

	private Context context;
	private ArrayList users = new ArrayList();
	/**
	 * Only whether a non-null value exists for a key matters to getView; the value itself is never
	 * read.
	 */
	private HashMap selectedUsers = new HashMap();
	private DisplayImageOptions imageOptions;
	
	public UserSelectAdapter(Context context) {
		this.context = context;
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
		return pos;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder viewHolder = null;
		// Recycled rows keep their holder in the view tag, so the three child-view lookups happen
		// only when a row is inflated.
		if (convertView == null) {
			viewHolder = new UserViewHolder();
			convertView = View.inflate(this.context, R.layout.im_item_user_select, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.user_image);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_select);
			convertView.setTag(viewHolder);
		}
		
		ContactInfo2 localUserModel = (ContactInfo2) this.users.get(position);
		viewHolder = (UserViewHolder) convertView.getTag();
		
		viewHolder.nameText.setText(localUserModel.getNickName());
		
		// The box is set on every bind so a recycled row never keeps the previous user's state; a
		// user id absent from selectedUsers shows unchecked.
		viewHolder.selectBox.setChecked(this.selectedUsers.get(localUserModel.getUserId()) != null);
		
		String avatar = localUserModel.getPortraitUri();
		// Avatar loading is asynchronous; the shared options show the default picture while
		// loading, for an empty URI and on failure.
		ImageLoader.getInstance().displayImage(avatar, viewHolder.avatar, this.imageOptions);

		return convertView;
	}

	public final class UserViewHolder {
		public ImageView avatar;
		public TextView nameText;
		public CheckBox selectBox;
	}
}
