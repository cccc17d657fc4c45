/*
 * Feed-style list adapter over FilterCriteria rows. Each row shows a name, an emoji-parsed title,
 * a follower count, a time and an avatar, and embeds a non-scrolling grid of at most three images.
 * The title, time and image list come from the item's owner UserProfile, and an empty UserProfile
 * stands in when the owner is absent. The inner ImageGridAdapter keeps its own copy of the path
 * list and loads each path through the image loader after FileUtils.normalizeFilePath.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.FilterCriteria;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.view.MyImageView;
import com.jalralin.sharefriend.view.NoScrollGridView;
import com.jalralin.sharefriend.view.emoji.EmojiParser;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class BusinessListAdapter extends BaseAdapter {

	public final class BusinessViewHolder {
		public ImageView image;
		public TextView name;
		public TextView title;
		public NoScrollGridView picGrid;
		public TextView attention;
		public TextView time;
	}

	/**
	 * Holds FilterCriteria objects; getItems hands out this same list rather than a copy.
	 */
	private ArrayList items;
	private Context context;
	private DisplayImageOptions options;

	public BusinessListAdapter(Context context) {
		items = new ArrayList();
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer())
				.build();
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * A null argument is ignored and the current list kept.
	 */
	public void setItems(ArrayList items) {
		if (items != null) {
			this.items = items;
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return (FilterCriteria) items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			BusinessViewHolder holder = new BusinessViewHolder();
			convertView = View.inflate(context, R.layout.item_business_list,
					null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.business_item_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.business_item_name);
			holder.title = (TextView) convertView
					.findViewById(R.id.share_title);
			holder.picGrid = (NoScrollGridView) convertView
					.findViewById(R.id.share_pic);
			holder.time = (TextView) convertView
					.findViewById(R.id.share_time);
			holder.attention = (TextView) convertView
					.findViewById(R.id.business_item_at);
			// Scrolling is switched off on the embedded grid once, when the row view is first
			// created.
			holder.picGrid.setScrollable(false);
			convertView.setTag(holder);
		}
		FilterCriteria item = (FilterCriteria) items.get(position);
		BusinessViewHolder holder = (BusinessViewHolder) convertView.getTag();
		// getMinAge's value fills the name view, and getMaxAge's value is used below as the avatar
		// URI.
		holder.name.setText(item.getMinAge());
		UserProfile profile = item.getOwnerProfile();
		// A missing owner profile is replaced by a new UserProfile so the getter calls below do
		// not dereference null.
		if (profile == null) {
			profile = new UserProfile();
		}
		// The author text is passed through EmojiParser, with 16 as its size argument.
		holder.title.setText(EmojiParser.getInstance().parse(context, profile.getAuthor(), 16));
		// Follower text is the distance-limit value followed by the suffix, so 12 becomes 12人关注.
		holder.attention.setText(item.getDistanceLimit()
				+ "人关注");
		holder.time.setText(profile.getTimeText());
		// The grid's tag is checked for a cached ImageGridAdapter, and a new one is created when
		// the tag holds none.
		ImageGridAdapter adapter = (ImageGridAdapter) holder.picGrid.getTag();
		if (adapter == null) {
			adapter = new ImageGridAdapter(context);
			holder.picGrid.setAdapter(adapter);
		}
		// setImages copies the profile's tag list into the grid adapter's own list; setAdapter and
		// notifyDataSetChanged then make the grid redraw with the new paths.
		adapter.setImages(profile.getTagList());
		holder.picGrid.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		ImageLoader.getInstance().displayImage(item.getMaxAge(), holder.image,
				options);
		return convertView;
	}

	/**
	 * Grid adapter that keeps its own copy of image paths and shows at most the first three of
	 * them.
	 */
	public final class ImageGridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private ArrayList images;
		private DisplayImageOptions options;

		public final class ImageGridHolder {

			public MyImageView image;

		}

		public ImageGridAdapter(Context context) {
			// The capacity of 9 only presizes the list and does not cap its length.
			images = new ArrayList(9);
			options = (new DisplayImageOptions.Builder())
					.showImageOnLoading(R.drawable.default_for_pic)
					.showImageForEmptyUri(R.drawable.default_for_pic)
					.showImageOnFail(R.drawable.default_for_pic)
					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.considerExifParams(true)
					.displayer(new SimpleBitmapDisplayer()).build();
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Clears first and then copies, so a null argument leaves the grid empty instead of
		 * showing the previous row's images.
		 */
		public void setImages(ArrayList images) {
			this.images.clear();
			if (images != null) {
				this.images.addAll(images);
			}
		}

		public int getCount() {
			// Caps the cell count at three: 5 paths give 3 cells and 2 paths give 2.
			return images.size() <= 3 ? images.size() : 3;
		}

		/**
		 * Items are only their positions; getView reads the paths straight from images.
		 */
		public Object getItem(int position) {
			return Integer.valueOf(position);
		}

		public long getItemId(int position) {
			return Integer.valueOf(position).longValue();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageGridHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_add_business_grid, parent, false);
				holder = new ImageGridHolder();
				holder.image = (MyImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ImageGridHolder) convertView.getTag();
			}
			// Each element must be a String path; the options scale the image EXACTLY into the
			// cell.
			String path = (String) images.get(position);
			ImageLoader.getInstance().displayImage(FileUtils.normalizeFilePath(path),
					holder.image, options);
			return convertView;
		}

	}

}
