/*
 * Supplies image views to the banner gallery as an endless ring: it reports a huge count and wraps
 * every position back into the item list by modulo, so the gallery can keep scrolling one way.
 * Each view is inflated once, sized to fill the gallery, and filled asynchronously through the
 * shared image loader, with the default picture shown while loading, for an empty URI and on
 * failure. The header view replaces the list through setItems and then notifies observers.
 */
package com.jalralin.sharefriend.view.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.ShareLink;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class BannerAdapter extends BaseAdapter {

	/**
	 * Holds ShareLink objects; it starts empty, so getItemAt returns null until banners arrive.
	 */
	private ArrayList items = new ArrayList();
	
	//图片缓存设置
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_for_pics)
		.showImageForEmptyUri(R.drawable.default_for_pics)
		.showImageOnFail(R.drawable.default_for_pics)
		.cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer()).build();
	
	private Context context;
	private LayoutInflater inflater;

	public BannerAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Wraps any gallery position into the list, e.g. with 3 items position 7 maps to index 1; an
	 * empty list returns null instead of dividing by zero.
	 */
	public final ShareLink getItemAt(int position) {
		return items.size() != 0
				? (ShareLink) items.get(position % items.size()) : null;
	}

	public final ArrayList getItems() {
		return items;
	}

	/**
	 * Stores the caller's list itself, so later changes to it appear here after
	 * notifyDataSetChanged.
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		// The maximum int lets the gallery behave as endless; getItemAt's modulo chooses the real
		// item.
		return Integer.MAX_VALUE;
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_image_list, null);
		}
		// Set on every call because a view inflated with a null root carries no layout params, and
		// recycled views must also fill the gallery.
		convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imgView);
		final ShareLink link = (ShareLink) getItemAt(position);
		
		// the list may still be empty while the gallery lays out
		if(link != null) {
			ImageLoader.getInstance().displayImage(FileUtils.toImageUri(link.getImageUrl()), imageView, displayOptions);
		}
		
		return convertView;
	}
	
}
