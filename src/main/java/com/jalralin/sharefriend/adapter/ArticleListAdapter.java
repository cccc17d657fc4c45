/*
 * Binds a list of UserDetail records to article rows: text fields, an optional image, a praise
 * icon and count, and a marker driven by the relationship flag. Constructing the adapter registers
 * an ArticleBroadcastReceiver on the given context. That receiver edits items in place and calls
 * notifyDataSetChanged, so the list and the receiver share one mutable items list. Each bound row
 * gets an OpenArticleListener on its main area and a PraiseToggleListener on its praise area, and
 * both capture the row position.
 */
package com.jalralin.sharefriend.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.UserDetail;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class ArticleListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Raw list of UserDetail; getView and the receiver cast each element, so any other element
	 * type fails with ClassCastException.
	 */
	ArrayList items = new ArrayList();
	private DisplayImageOptions options;
	/**
	 * Public so the owner can reach the receiver that the constructor registers against its
	 * context.
	 */
	public BroadcastReceiver receiver = new ArticleBroadcastReceiver(this);

	public ArticleListAdapter(Context context) {
		super();

		this.context = context;
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();

		IntentFilter filter = new IntentFilter("jason.broadcast.myfound");
		// From here on, any broadcast with this action changes items, so items must already be in
		// place before one arrives.
		context.registerReceiver(receiver, filter);
	}

	/**
	 * Replaces the list by reference, and a null argument keeps the old list; callers must call
	 * notifyDataSetChanged themselves.
	 */
	public final void setItems(ArrayList item) {
		if (item != null) {
			this.items = item;
		}
	}

	/**
	 * Appends into the current list, which may be the caller's own list from setItems, so that
	 * list grows too.
	 */
	public final void addItems(ArrayList item) {
		if (item != null) {
			this.items.addAll(item);
		}
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return (com.jalralin.sharefriend.model.UserDetail) this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ArticleHolder holder;
		if (convertView == null) {
			convertView = View.inflate(this.context,
					R.layout.item_article_grid, null);
			holder = new ArticleHolder();

			holder.showLayout = (LinearLayout) convertView
					.findViewById(R.id.item_ll_show);
			holder.discoverId = (TextView) convertView
					.findViewById(R.id.item_discoverid);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.idView = (TextView) convertView.findViewById(R.id.item_id);
			holder.content = (TextView) convertView
					.findViewById(R.id.item_content);
			holder.flow = (TextView) convertView.findViewById(R.id.item_flow);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			holder.praiseCount = (TextView) convertView
					.findViewById(R.id.item_praise);
			holder.praiseIcon = (ImageView) convertView
					.findViewById(R.id.item_imagepraise);
			holder.vipIcon = (ImageView) convertView
					.findViewById(R.id.item_vip);

			holder.praisesLayout = (LinearLayout) convertView
					.findViewById(R.id.item_praises);
			convertView.setTag(holder);
		}

		// The holder is read back from the tag on both paths, so a recycled view reuses the holder
		// built when it was first inflated.
		holder = (ArticleHolder) convertView.getTag();
		UserDetail item = (com.jalralin.sharefriend.model.UserDetail) this.items
				.get(position);
		holder.idView.setText(item.getNickname());
		holder.content.setText(item.getBirthday());
		holder.flow.setText("浏览量:" + item.getGender());
		holder.time.setText(item.getBio());
		holder.name.setText(item.getAvatar());
		holder.discoverId.setText(item.getUserId());
		holder.praiseCount.setText(item.getHobby());
		// A count of "0" hides the count and shows the unpraised icon, and the occupation check
		// below can then override the icon: e.g. hobby "0" with occupation "true" ends with the
		// praised icon and a hidden count.
		if(item.getHobby().equals("0")){
			holder.praiseIcon.setImageResource(R.drawable.praises);
			holder.praiseCount.setVisibility(View.GONE);
		}else{
			holder.praiseCount.setVisibility(View.VISIBLE);
		}
		// An occupation other than "true" or "false" leaves the icon and text color as the
		// recycled view last had them.
		if (item.getOccupation().equals("true")) {
			holder.praiseIcon.setImageResource(R.drawable.praise);
			holder.praiseCount.setTextColor(0xffec6d51);
		} else if (item.getOccupation().equals("false")) {
			holder.praiseIcon.setImageResource(R.drawable.praises);
			holder.praiseCount.setTextColor(0xff515151);
		}

		if (item.getCity() != null) {
			holder.image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.getCity(), holder.image,
					options);
		} else {
			holder.image.setVisibility(View.GONE);
		}

		if (item.getRelationship().equals("true")) {
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}

		// The id is read back from the view just filled, so it equals item.getUserId(). The praise
		// flag is captured now, so a click sends the state as it was at this bind.
		String discover = holder.discoverId.getText().toString();
		String praise = item.getOccupation();
		holder.showLayout.setOnClickListener(new OpenArticleListener(this, discover,
				position));
		holder.praisesLayout.setOnClickListener(new PraiseToggleListener(this, praise,
				discover, position));
		return convertView;

	}

	static final class ArticleHolder {
		LinearLayout showLayout;
		LinearLayout praisesLayout;
		TextView idView;
		TextView discoverId;
		TextView name;
		TextView content;
		TextView flow;
		ImageView image;
		TextView time;
		TextView praiseCount;
		ImageView praiseIcon;
		ImageView vipIcon;
	}

}
