/*
 * Lists MessageEntry rows with getMsgId as the title, getSenderId as the name and getReceiverId
 * loaded as a rounded, cached icon. The getTime value picks the row style: "0" draws a white row
 * with dark text, and anything else draws a grey row with light text. MessageClickListener reads
 * the items and the MessageDao kept here, then flips the value to "1" and refreshes, which
 * switches the row to the grey style.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalralin.sharefriend.dao.MessageDao;
import com.jalralin.sharefriend.model.MessageEntry;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class MessageAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * Dao shared with MessageClickListener, created once per adapter from the activity.
	 */
	MessageDao helper;
	ArrayList items = new ArrayList();

	private DisplayImageOptions options;

	public MessageAdapter(Activity activity) {
		this.activity = activity;
		this.helper = new MessageDao(activity);
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(30)).build();

	}

	/**
	 * Null is ignored so the adapter never loses its list; a non-null list is kept by reference.
	 */
	public final void setItems(ArrayList paramArrayList) {
		if (paramArrayList != null)
			this.items = paramArrayList;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		MessageViewHolder holder;

		if (paramView == null) {
			paramView = View.inflate(this.activity, R.layout.item_message_list,
					null);
			holder = new MessageViewHolder();
			holder.titleView = ((TextView) paramView
					.findViewById(R.id.item_title));
			holder.nameView = ((TextView) paramView
					.findViewById(R.id.item_name));
			holder.iconView = ((ImageView) paramView
					.findViewById(R.id.item_icon));
			paramView.setTag(holder);
		} else {
			holder = (MessageViewHolder) paramView.getTag();
		}

		holder.titleView.setText(((MessageEntry) this.items.get(paramInt))
				.getMsgId());
		holder.nameView
				.setText(((MessageEntry) this.items.get(paramInt)).getSenderId());
		ImageLoader.getInstance().displayImage(
				((MessageEntry) this.items.get(paramInt)).getReceiverId(),
				holder.iconView, this.options);

		// Both branches set the background and both text colours, so a recycled row never keeps
		// the previous row's style.
		if (((MessageEntry) this.items.get(paramInt)).getTime().equals("0")) {

			((LinearLayout) paramView.findViewById(R.id.item_toasts))
					.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.titleView.setTextColor(Color.parseColor("#333333"));
			holder.nameView.setTextColor(Color.parseColor("#333333"));

		} else {
			((LinearLayout) paramView.findViewById(R.id.item_toasts))
					.setBackgroundColor(Color.parseColor("#f1f1f1"));
			holder.titleView.setTextColor(Color.parseColor("#999999"));
			holder.nameView.setTextColor(Color.parseColor("#999999"));
		}

		// item_toasts is looked up on each bind rather than cached in the holder; the listener
		// captures this position, so the items list must still hold the same entry there at click
		// time.
		paramView.findViewById(R.id.item_toasts).setOnClickListener(
				new MessageClickListener(this, paramInt));

		return paramView;
	}

	/**
	 * Holds the row's text and icon views in the view tag for reuse.
	 */
	final class MessageViewHolder {
		TextView titleView;
		TextView nameView;
		ImageView iconView;
	}
}
