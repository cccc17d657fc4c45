/*
 * Shows UserProfile history entries as rows, each with an emoji-parsed title, a date, a view count
 * and a small nested grid of images. The outer adapter recycles rows through HistoryItemHolder. On
 * every bind it gives the row's grid an ImageGridAdapter, loads it with the entry's tag list of
 * image paths, and uses one column for a single image or two otherwise. The inner adapter copies
 * those paths and shows at most four. It picks a one-, two- or multi-image cell layout from that
 * count, and loads each path through FileUtils.toImageUri with Universal Image Loader.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.view.MyImageView;
import com.jalralin.sharefriend.view.NoScrollGridView;
import com.jalralin.sharefriend.view.emoji.EmojiParser;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class HistoryAdapter extends BaseAdapter
{

	private Context					context;
	/**
	 * Starts empty, and setItems never stores null, so getCount can call size without a check.
	 */
	private ArrayList				items	= new ArrayList();
	private DisplayImageOptions		imageOptions;

	public HistoryAdapter(Context context)
	{
		this.context = context;
		imageOptions = ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.default_for_pic).showImageForEmptyUri(R.drawable.default_for_pic).showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer())).build();
	}

	public final UserProfile getHistoryItem(int position)
	{
		return (UserProfile) items.get(position);
	}

	public final ArrayList getItems()
	{
		return items;
	}

	/**
	 * Stores the caller's list itself, not a copy. A null argument is ignored and the old list
	 * stays.
	 */
	public final void setItems(ArrayList items)
	{
		if (items != null)
		{
			this.items = items;
		}
	}

	public final int getCount()
	{
		return items.size();
	}

	public final Object getItem(int position)
	{
		return getHistoryItem(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View v, ViewGroup parent)
	{
		if (v == null)
		{
			HistoryItemHolder holder = new HistoryItemHolder();
			v = View.inflate(context, R.layout.item_histroy_list, null);
			holder.grid = (NoScrollGridView) v.findViewById(R.id.share_pic);
			holder.title = (TextView) v.findViewById(R.id.history_item_title);
			holder.date = (TextView) v.findViewById(R.id.history_item_date);
			holder.lookCount = (TextView) v.findViewById(R.id.history_item_look_num);
			v.setTag(holder);
		}
		UserProfile tempMsg = (UserProfile) items.get(position);
		HistoryItemHolder holder = (HistoryItemHolder) v.getTag();
		holder.title.setText(EmojiParser.getInstance().parse(context, tempMsg.getAuthor()));
		holder.date.setText(tempMsg.getTimeText());
		holder.grid.setScrollable(false);
		// Builds the count line as a fixed prefix, then the count, then a fixed suffix. A count of
		// 12 puts "12" between the two.
		holder.lookCount.setText(new StringBuilder("浏览：").append(tempMsg.getCount()).append("次").toString());
		// Reuses an adapter kept in the grid's tag when there is one; otherwise a new one is made
		// for this bind.
		ImageGridAdapter adapter = (ImageGridAdapter) holder.grid.getTag();
		if (adapter == null)
		{
			adapter = new ImageGridAdapter(context);
		}
		ArrayList tempList = tempMsg.getTagList();
		if (tempList != null)
		{
			// A single image gets one full-width column, and two or more images share two columns.
			// When the tag list is null, the column count stays whatever the recycled row last
			// had.
			if (tempList.size() == 1)
			{
				holder.grid.setNumColumns(1);
			}
			else
			{
				holder.grid.setNumColumns(2);
			}
		}
		// Runs even for a null list, which setUrls turns into an empty grid.
		adapter.setUrls(tempMsg.getTagList());
		holder.grid.setAdapter(adapter);
		// Setting the adapter and then notifying makes the nested grid redraw with the new paths,
		// even when it is the same adapter object.
		adapter.notifyDataSetChanged();
		return v;
	}

	public final class HistoryItemHolder
	{

		public NoScrollGridView	grid;
		public TextView			title;
		public TextView			date;
		public TextView			lookCount;
	}

	public final class ImageGridAdapter extends BaseAdapter
	{

		private ArrayList			urls;
		private LayoutInflater		inflater;
		private DisplayImageOptions	imageOptions;

		public ImageGridAdapter(Context context)
		{
			// The adapter's own list, filled by copying, so later changes to a profile's tag list
			// do not reach the grid until setUrls runs again.
			urls = new ArrayList(9);
			imageOptions = ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.default_for_pic).showImageForEmptyUri(R.drawable.default_for_pic).showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.considerExifParams(true).displayer(new SimpleBitmapDisplayer())).build();
			inflater = LayoutInflater.from(context);
		}

		public final void setUrls(ArrayList list)
		{
			// Clearing first means a null list leaves none of the previous row's images behind.
			urls.clear();
			if (list != null)
			{
				urls.addAll(list);
			}
		}

		// Shows at most four thumbnails
		public final int getCount()
		{
			int length;
			if (urls == null)
			{
				length = 0;
			}
			else if (urls.size() > 4)
			{
				// Six paths, for example, give a count of 4, so only the first four are ever
				// bound.
				length = 4;
			}
			else
			{
				length = urls.size();
			}
			return length;
		}

		public final Object getItem(int position)
		{
			return Integer.valueOf(position);
		}

		public final long getItemId(int position)
		{
			return position;
		}

		public final View getView(int position, View v, ViewGroup parent)
		{
			View convertView = v;
			ImageGridHolder holder = null;
			if (convertView == null)
			{
				// The layout is chosen only when a cell is inflated. A recycled cell keeps the
				// layout picked for the count it was made with.
				if (getCount() == 1)
				{
					convertView = inflater.inflate(R.layout.item_add_business_grid_1, parent, false);
				}
				else if (getCount() == 2)
				{
					convertView = inflater.inflate(R.layout.item_add_business_grid_2, parent, false);
				}
				else
				{
					convertView = inflater.inflate(R.layout.item_add_business_grid, parent, false);
				}
				holder = new ImageGridHolder();
				holder.image = (MyImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ImageGridHolder) convertView.getTag();
			}
			// position is below getCount, which is at most urls.size(), so this index is in range.
			String path = (String) urls.get(position);
			ImageLoader.getInstance().displayImage(FileUtils.toImageUri(path), holder.image, imageOptions);
			return convertView;
		}

		public final class ImageGridHolder
		{

			public MyImageView	image;
		}
	}
}
