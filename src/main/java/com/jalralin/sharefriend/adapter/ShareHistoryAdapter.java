/*
 * Shows a history list of UserProfile records. Each row holds a title parsed for emoji, a date, a
 * remark and a grid of up to four pictures taken from the record's tag list. The outer getView
 * passes each tag list to a PicGridAdapter, which copies the URLs into its own list, and sets one
 * grid column for a single picture and two columns otherwise. PicGridAdapter picks one of three
 * cell layouts by its item count and loads each URL through FileUtils.toImageUri and the
 * ImageLoader singleton.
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

public final class ShareHistoryAdapter extends BaseAdapter {
	/**
	 * Raw list of UserProfile; getItems exposes it by reference and setItems replaces it by
	 * reference.
	 */
	private ArrayList items = new ArrayList();
	private Context context;

	public final class HistoryHolder {
		public TextView title;
		public TextView remark;
		public TextView date;
		public NoScrollGridView gridView;
	}

	private DisplayImageOptions options;
	public ShareHistoryAdapter(Context context) {
		super();
		this.context = context;
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}


	public final UserProfile getHistoryItem(int position) {
		return (com.jalralin.sharefriend.model.UserProfile) this.items.get(position);
	}

	public final ArrayList getItems() {
		return this.items;
	}

	/**
	 * A null argument keeps the current list.
	 */
	public final void setItems(ArrayList item) {
		if (item != null) {
			this.items = item;
		}
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return getHistoryItem(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		HistoryHolder holder = null;
		if (convertView == null) {
			holder = new HistoryHolder();
			convertView = View.inflate(this.context,
					R.layout.item_my_histroy_list, null);
			holder.gridView = (NoScrollGridView) convertView
					.findViewById(R.id.share_pic);
			holder.title = (TextView) convertView
					.findViewById(R.id.history_item_title);
			holder.remark = (TextView) convertView
					.findViewById(R.id.history_item_remark);
			holder.date = (TextView) convertView
					.findViewById(R.id.history_item_date);
			convertView.setTag(holder);
		}

		UserProfile record = (com.jalralin.sharefriend.model.UserProfile) this.items
				.get(position);
		holder = (HistoryHolder) convertView.getTag();
		holder.title.setText(EmojiParser.getInstance().parse(this.context,
				record.getAuthor()));
		holder.date.setText(record.getTimeText());
		holder.remark.setText(record.getImageUrl());
		holder.gridView.setScrollable(false);
		// An adapter is reused only if the grid's tag holds one. No code here stores it, so each
		// bind here builds a new PicGridAdapter, and a tag of any other type fails the cast.
		PicGridAdapter adapter = (PicGridAdapter) holder.gridView
				.getTag();
		if (adapter == null) {
			adapter = new PicGridAdapter(this.context);
		}
		
		ArrayList tagList=record.getTagList();
		// A null tag list leaves the column count from the recycled row, and setPics then clears
		// the grid to zero cells.
		if(tagList!=null){
			// One picture gets one column and any other size gets two, e.g. four pictures show as
			// a 2x2 grid.
			if(tagList.size()==1){
				holder.gridView.setNumColumns(1);
			}else{
				holder.gridView.setNumColumns(2);
			}
		}
		
		adapter.setPics(record.getTagList());
		holder.gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();


		return convertView;

	}

	public final class PicGridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * Capacity 9 is only an initial size; setPics can hold more, and getCount caps how many
		 * are shown.
		 */
		private ArrayList pics = new ArrayList(
				9);
		private DisplayImageOptions options;

		public PicGridAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
			this.options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_for_pic)
					.showImageForEmptyUri(R.drawable.default_for_pic)
					.showImageOnFail(R.drawable.default_for_pic)
					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.considerExifParams(true)
					.displayer(new SimpleBitmapDisplayer()).build();
		}

		/**
		 * Copies the entries, so later changes to the record's list reach the grid only when
		 * setPics runs again.
		 */
		public final void setPics(ArrayList pictures) {
			pics.clear();
			if (pictures != null) {
				pics.addAll(pictures);
			}
		}

		// At most four pictures are shown.
		public final int getCount() {
			// For example, seven pictures give a count of 4, so positions 4 to 6 are never bound.
			return this.pics == null ? 0
					: this.pics.size() <= 4 ? this.pics.size() : 4;
		}

		public final Object getItem(int position) {
			return Integer.valueOf(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			PicHolder holder = null;
			if (convertView == null) {
				// The layout is chosen by the total count, not by position, and only when
				// inflating; a recycled cell keeps the layout it was first inflated with.
				if (this.getCount() == 1) {

					convertView = this.inflater.inflate(
							R.layout.item_add_business_grid_1, parent, false);
				} else if (this.getCount() == 2) {

					convertView = this.inflater.inflate(
							R.layout.item_add_business_grid_2, parent, false);
				} else {
					convertView = this.inflater.inflate(
							R.layout.item_add_business_grid, parent, false);
				}

				holder = new PicHolder();
				holder.image = (MyImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (PicHolder) convertView.getTag();
			}

			// Each entry must be a String, or the cast fails; it goes through FileUtils.toImageUri
			// before loading.
			String url = (String) this.pics.get(position);
			ImageLoader.getInstance().displayImage(
					FileUtils.toImageUri(url), holder.image, options);

			return convertView;
		}

		public final class PicHolder {
			public MyImageView image;
		}
	}

}
