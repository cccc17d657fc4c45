/*
 * Grid adapter for local photos held as KeyValueItem entries, where getValue is a file path and
 * isEnabled is the selected state. getView loads each image from a file URI through the shared
 * ImageLoader and shows the selected state on a check box and an icon. It also sets three click
 * handlers: the cell area forwards to the check box, the check box reports to the
 * OnItemCheckListener given to setListener, and the image opens PhotosActivity.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.KeyValueItem;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	Context context;
	private int selected = 0;

	public PhotoGridAdapter(Context context) {
		this.context=context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
		imageLoader = ImageLoader.getInstance();
		// Empty or failed loads fall back to default_for_pic; bitmaps are cached in memory and on
		// disk and are rotated according to their EXIF data.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * Callback for selection changes; position is the grid index and isChecked is the check box
	 * state after the click.
	 */
	public interface OnItemCheckListener {
		public void onItemChecked(View v, int position, boolean isChecked);
	}

	OnItemCheckListener listener;

	public void setListener(OnItemCheckListener l) {
		this.listener = l;
	}

	/**
	 * Stores the given list reference as is; a null list makes getCount throw, and
	 * notifyDataSetChanged is needed afterwards to redraw.
	 */
	public void setItems(List itemList) {
		items = itemList;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.album_item_images_item_view,
					parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image_item);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
			holder.uncheckedIcon = (ImageView) convertView
					.findViewById(R.id.check_un);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage("file://"+((KeyValueItem)items.get(position)).getValue(), holder.image,
				options);
		// The check state comes from the item rather than from the view, because a recycled cell
		// still carries the last item's check.
		holder.checkBox
				.setChecked(((KeyValueItem)items.get(position)).isEnabled());
		if (holder.checkBox.isChecked()) {
			holder.uncheckedIcon.setImageResource(R.drawable.pictures_selected);
		} else {
			holder.uncheckedIcon
					.setImageResource(R.drawable.picture_unselected);
		}
		// New listeners are set on every bind, so a recycled cell's handlers use its current
		// position rather than the one it was created for.
		holder.itemLayout
				.setOnClickListener(new PhotoCheckAreaClickListener(this, holder));

		holder.image.setOnClickListener(new PhotoOpenClickListener(this, position));
		holder.checkBox
				.setOnClickListener(new PhotoCheckClickListener(this, position));
		return convertView;
	}

	final class ViewHolder {
		ImageView image;
		CheckBox checkBox;
		ImageView uncheckedIcon;
		LinearLayout itemLayout;
	}

}
