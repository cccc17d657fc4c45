/*
 * Fills a grid of AddressInfo items. Each cell shows a remote image, a title, a street line, a
 * popularity figure, a price and a want-to-buy count. Cells are inflated once and recycled through
 * HomeItemHolder. Each bind attaches a new HomeItemClickListener holding the cell's position to
 * the shop area, and that listener reads this adapter's context and items when tapped. setItems
 * replaces the list and addItems appends to it.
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
import com.jalralin.sharefriend.model.AddressInfo;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class HomeGridAdapter extends BaseAdapter
{

	/**
	 * Package-private so HomeItemClickListener can read the item at its position on click. It must
	 * not be null, since getCount, getItem and addItems use it directly.
	 */
	ArrayList							items;
	Context								context;
	private LayoutInflater				inflater;

	private com.nostra13.universalimageloader.core.DisplayImageOptions	imageOptions;

	public HomeGridAdapter(Context context)
	{

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList();
		// A placeholder is set only for an empty URI and for a failed load, not while loading.
		// Images are cached in memory and on disk.
		this.imageOptions = ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) ((com.nostra13.universalimageloader.core.DisplayImageOptions.Builder) (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).showImageForEmptyUri(R.drawable.default_for_pic)).showImageOnFail(R.drawable.default_for_pic)).cacheInMemory(true)).cacheOnDisk(true)).considerExifParams(true)).displayer(new SimpleBitmapDisplayer()))
				.build();

	}

	/**
	 * Keeps the given list itself. Call notifyDataSetChanged afterwards so the grid redraws.
	 */
	public final void setItems(ArrayList items)
	{
		this.items = items;
	}

	/**
	 * Appends in place to the current list, which also changes the caller's list if it came from
	 * setItems.
	 */
	public final void addItems(ArrayList items)
	{
		this.items.addAll(items);
	}

	public final int getCount()
	{
		return items.size();
	}

	public final Object getItem(int position)
	{
		return items.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(final int position, View v, ViewGroup parent)
	{
		View convertView = v;
		HomeItemHolder holder = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_home_v_grid, parent, false);
			holder = new HomeItemHolder();
			holder.image = ((ImageView) convertView.findViewById(R.id.item_image));
			holder.title = ((TextView) convertView.findViewById(R.id.item_title));
			holder.address = ((TextView) convertView.findViewById(R.id.item_adderss));
			holder.number = ((TextView) convertView.findViewById(R.id.item_number));
			holder.price = ((TextView) convertView.findViewById(R.id.item_price));
			holder.love = ((TextView) convertView.findViewById(R.id.item_love));
			convertView.setTag(holder);
		}
		else
		{
			holder = (HomeItemHolder) convertView.getTag();
		}

		AddressInfo item = (AddressInfo) items.get(position);
		// The image address is taken from the item's getZipCode value.
		ImageLoader.getInstance().displayImage(item.getZipCode(), holder.image, imageOptions);
		holder.title.setText(item.getCity());
		holder.address.setText(item.getStreet());
		// Each of these lines joins a fixed label with one of the item's values. getPhone is
		// turned into text with String.valueOf before its suffix is added.
		holder.number.setText(new StringBuilder("人气：").append(item.getDetail()).toString());
		holder.price.setText(new StringBuilder("￥").append(item.getLabel()).toString());
		holder.love.setText(new StringBuilder(String.valueOf(item.getPhone())).append("个人想买").toString());
		// A fresh listener on each bind ties the click to the position now shown, even after the
		// view is recycled for another row.
		convertView.findViewById(R.id.item_shop).setOnClickListener(new HomeItemClickListener(this, position));
		return convertView;
	}

	final class HomeItemHolder
	{

		ImageView	image;
		TextView	title;
		TextView	address;
		TextView	number;
		TextView	price;
		TextView	love;
	}
}
