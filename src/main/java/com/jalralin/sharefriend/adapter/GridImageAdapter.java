/*
 * Backs a grid of up to nine picked image paths, plus a trailing null slot that draws as an
 * add-picture tile. setImages copies the paths and appends the null slot while there are fewer
 * than nine. getView loads either the add icon from drawable resources or the normalized file path
 * through the Universal Image Loader, and tags each cell with whether it is the add tile. During a
 * drag, MyGridView calls onItemSwap, which swaps two entries and records the drop position until
 * resetDragPosition clears it and redraws.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.view.MyGridView;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class GridImageAdapter extends BaseAdapter implements
		MyGridView.OnItemSwapListener {
	private LayoutInflater inflater;
	private int selectedIndex = -1;
	private ArrayList<String> images;
	/**
	 * -1 means no drag is in progress; swapItems sets it to the target index.
	 */
	private int dragPosition = -1;
	private Context context;
	private DisplayImageOptions exactOptions;
	private DisplayImageOptions exactOptionsAlt;

	public GridImageAdapter(Context context) {
		// The initial capacity of 9 matches the limit that setImages checks.
		this.images = new ArrayList<String>(9);
		this.exactOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer())
				.build();
		this.exactOptionsAlt = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer())
				.build();

		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public final ArrayList<String> getImages() {
		return this.images;
	}

	/**
	 * Alias for getImages that returns the same live list, including the trailing null slot when
	 * present.
	 */
	public final ArrayList<String> getList() {
		return getImages();
	}

	/**
	 * Exchanges two entries. For [a,b,c] with positions 0 and 2, it removes a and inserts c at 0
	 * to give [c,b,c], then replaces index 2 with a to give [c,b,a]. The swap is skipped when
	 * either entry is null, so the add tile never moves. Out-of-range indices are caught and
	 * printed.
	 */
	public final void swapItems(int startPosition, int endPosition) {
		try {
			this.dragPosition = endPosition;
			String tStartImage = this.images.get(endPosition);
			String tEndImage = this.images.get(startPosition);
			if ((tStartImage != null) && (tEndImage != null)) {
				String startImage = this.images.remove(startPosition);
				this.images.add(startPosition, tStartImage);
				this.images.remove(endPosition);
				this.images.add(endPosition, startImage);
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the argument, so later changes to it do not reach the grid. Three paths give four
	 * cells with the last one null; nine or more give no add tile. The argument must not be null,
	 * because addAll runs after clear.
	 */
	public final void setImages(ArrayList<String> images) {
		this.images.clear();
		this.images.addAll(images);
		if (images.size() < 9) {
			this.images.add(null);
		}
	}

	/**
	 * Call this when a drag ends, to clear the recorded drop position and redraw the grid.
	 */
	public final void resetDragPosition() {
		this.dragPosition = -1;
		notifyDataSetChanged();
	}

	@Override
	public final void onItemSwap(int fromPosition, int toPosition) {
		swapItems(fromPosition, toPosition);
	}

	@Override
	public final int getCount() {
		return this.images.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the path; read paths through getImages.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridImageViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_published_grida,
					parent, false);
			viewHolder = new GridImageViewHolder();
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridImageViewHolder) convertView.getTag();
		}

		String path = this.images.get(position);
		if (path == null) {
			ImageLoader.getInstance().displayImage(
					"drawable://" + R.drawable.icon_addpic_unfocused,
					viewHolder.image, this.exactOptions);
			// The keyed tag marks the add tile with true and a picture with false, so click
			// handlers can tell them apart on recycled cells.
			convertView.setTag(R.drawable.icon_addpic_unfocused, true);
		} else {
			ImageLoader.getInstance().displayImage(FileUtils.normalizeFilePath(path), viewHolder.image,
					this.exactOptions);
			convertView.setTag(R.drawable.icon_addpic_unfocused, false);
		}

		return convertView;
	}

	public final class GridImageViewHolder {
		public ImageView image;
	}
}
