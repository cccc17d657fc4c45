/*
 * List adapter for photo albums, where each item is an ItemHolder. The first KeyValueItem value of
 * an album is a file path, used both as the cover image and to derive the folder text shown under
 * the album name. Row views are recycled through AlbumViewHolder, and each row's outer layout gets
 * an AlbumItemClickListener bound to its position.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.ItemHolder;
import com.jalralin.sharefriend.model.KeyValueItem;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.List;

public final class AlbumAdapter extends BaseAdapter {

	/**
	 * Holds ItemHolder objects and is package-visible so AlbumItemClickListener can read the
	 * tapped album; setItems stores the reference as given, and getCount calls size() on it, so it
	 * must not be null.
	 */
	List items;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	Context context ;

	public AlbumAdapter(Context context ) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
		// One placeholder drawable covers loading, empty URI and failure; unlike the other
		// adapters, no memory or disk caching is requested here.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic)
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	public void setItems(List items) {
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		if (convertView == null) {
			holder = new AlbumViewHolder();
			convertView = inflater.inflate(R.layout.ablums_adapter_item, parent, false);
			holder.layout =(LinearLayout) convertView.findViewById(R.id.comm);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.paths = (TextView) convertView.findViewById(R.id.paths);
			holder.itemRelative = (RelativeLayout) convertView.findViewById(R.id.item_relative);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		// Appending an empty string makes the value a String, so a numeric result is not taken as
		// a string resource id by setText.
		holder.count.setText(((ItemHolder)items.get(position)).getType()+"");
		holder.name.setText(((ItemHolder)items.get(position)).getName());
		// The folder text is the first path cut just before the last occurrence of its
		// extension-less name: if the name part of /sdcard/DCIM/a.jpg is a, index is 13 and the
		// text is /sdcard/DCIM/. Each album needs at least one item, or get(0) throws.
		String file0=((KeyValueItem)(((ItemHolder)items.get(position)).getItems().get(0))).getValue();
		String file=AppUtils.getFileNameWithoutExtension(((KeyValueItem)(((ItemHolder)items.get(position)).getItems().get(0))).getValue());
		int index=file0.lastIndexOf(file);
		holder.paths.setText(file0.substring(0,index));
		ImageLoader.getInstance().displayImage("file://"+((KeyValueItem)(((ItemHolder)items.get(position)).getItems().get(0))).getValue(), holder.image, options);
		holder.paths.getText().toString();
		// Only the last row gets extra margins: 10dp left, top and bottom, and 0 on the right.
		if (getCount()==position+1) {
			LinearLayout.LayoutParams param=(LinearLayout.LayoutParams) holder.itemRelative.getLayoutParams();
			param.setMargins(AppUtils.dpToPx(10.0F), AppUtils.dpToPx(10.0F),0, AppUtils.dpToPx(10.0F));
			holder.itemRelative.setLayoutParams(param);
		}
		// A fresh listener is bound on every call, so a recycled row opens the position it
		// currently shows.
		holder.layout.setOnClickListener(new AlbumItemClickListener(this, position));
		return convertView;
	}

	final class AlbumViewHolder {
		LinearLayout layout;
		ImageView image;
		TextView name;
		TextView count;
		TextView paths;
		RelativeLayout itemRelative;
	}
}
