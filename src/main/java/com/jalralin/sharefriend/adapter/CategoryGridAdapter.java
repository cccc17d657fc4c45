/*
 * Binds a list of Notice objects to grid cells that each show a text label and a remote image.
 * getView inflates a cell only when no recycled view is passed in, keeps its views in a
 * CategoryItemHolder stored on the view's tag, and reads that holder back on later calls. The text
 * comes from each Notice's getUrl value and the image address from its getTime value. Universal
 * Image Loader fetches the image using the options built once in the constructor.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.Notice;
import com.jalralin.wzh.R;

import java.util.List;

public final class CategoryGridAdapter extends BaseAdapter
{

	private Context						context;
	private LayoutInflater				inflater;
	/**
	 * This is the caller's list, not a copy, so changes to it show after notifyDataSetChanged. It
	 * may be null, which getCount treats as empty.
	 */
	private List						items;

	private com.nostra13.universalimageloader.core.DisplayImageOptions	imageOptions;

	public CategoryGridAdapter(Context context, List items)
	{

		inflater = null;
		this.context = context;
		this.items = items;
		// The same placeholder is shown while loading, for an empty URI and on failure, so a
		// recycled cell does not keep showing its old image while the new one loads.
		this.imageOptions = ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.default_for_pic)).showImageForEmptyUri(R.drawable.default_for_pic)).showImageOnFail(R.drawable.default_for_pic)).cacheInMemory(true)).cacheOnDisk(true)).considerExifParams(true)).displayer(new SimpleBitmapDisplayer()))
				.build();

	}

	public final int getCount()
	{
		// A null list gives zero cells, so the grid stays empty instead of throwing.
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position)
	{
		return items.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View v, ViewGroup parent)
	{
		View convertView = v;
		CategoryItemHolder holder = null;
		if (convertView == null)
		{
			holder = new CategoryItemHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_gv_tabhost, null);
			holder.name = (TextView) convertView.findViewById(R.id.iv_commo_coomodityname);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_commo_coomodityimg);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CategoryItemHolder) convertView.getTag();
		}

		// A null element leaves the recycled cell's old text and image in place, because nothing
		// is reset.
		Notice msgContent = (Notice) items.get(position);
		if (msgContent != null)
		{
			holder.name.setText(msgContent.getUrl());
			ImageLoader.getInstance().displayImage(msgContent.getTime(), holder.image, imageOptions);
		}

		return convertView;
	}

	final class CategoryItemHolder
	{

		TextView	name;
		ImageView	image;
	}
}
