/*
 * Lists image folders as ImageGroup rows, each showing its first image as a thumbnail, the folder
 * name and the image count. getGroup guards the index and returns null outside the list, getItem
 * delegates to it, and getView binds a row only when it gets a group. Thumbnails come from local
 * paths through FileUtils.toImageUri and are loaded and cached by Universal Image Loader with a
 * thumbnail placeholder.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.ImageGroup;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.view.MyImageView;
import com.jalralin.wzh.R;

import java.util.List;

public final class ImageGroupAdapter extends BaseAdapter
{

	private Context						context	= null;
	/**
	 * The caller's list, not copied. It must be non-null, since getCount calls size on it.
	 */
	private List						items	= null;
	private View						view	= null;

	private com.nostra13.universalimageloader.core.DisplayImageOptions	imageOptions;

	public ImageGroupAdapter(Context context, List items, View view)
	{
		this.items = items;
		this.context = context;
		this.view = view;
		this.imageOptions = ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.pic_thumb)).showImageForEmptyUri(R.drawable.pic_thumb)).showImageOnFail(R.drawable.pic_thumb)).cacheInMemory(true)).cacheOnDisk(true)).considerExifParams(true)).displayer(new SimpleBitmapDisplayer()))
				.build();

	}

	public final ImageGroup getGroup(int position)
	{
		// Indexes below 0, or at or past the size, give null instead of throwing. For example,
		// position 5 in a 5-item list returns null.
		return position < 0 || position >= items.size() ? null : (ImageGroup) items.get(position);
	}

	public final int getCount()
	{
		return items.size();
	}

	public final Object getItem(int position)
	{
		return getGroup(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View v, ViewGroup parent)
	{
		ImageGroupHolder holder = null;
		if (v == null)
		{
			holder = new ImageGroupHolder();
			v = LayoutInflater.from(context).inflate(R.layout.image_group_item, null);
			holder.image = (MyImageView) v.findViewById(R.id.group_item_image_iv);
			holder.title = (TextView) v.findViewById(R.id.group_item_title_tv);
			holder.count = (TextView) v.findViewById(R.id.group_item_count_tv);
			v.setTag(holder);
		}
		else
		{
			holder = (ImageGroupHolder) v.getTag();
		}
		ImageGroup group = getGroup(position);
		// With no group, the recycled row keeps its previous contents.
		if (group != null)
		{
			String path = group.getFirstImagePath();
			holder.title.setText(group.getDirName());
			// The count is passed as the single format argument of the image_count string
			// resource.
			holder.count.setText(context.getString(R.string.image_count, new Object[] { Integer.valueOf(group.getImageCount()) }));
			holder.image.setTag(path);
			ImageLoader.getInstance().displayImage(FileUtils.toImageUri(path), holder.image, imageOptions);
		}
		return v;
	}

	static final class ImageGroupHolder
	{

		public MyImageView	image;
		public TextView		title;
		public TextView		count;
	}

}
