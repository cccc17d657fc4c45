/*
 * Shows saved shares as list rows, each with an emoji-parsed author title, the avatar text in the
 * remark line, a time label and a nested grid of up to four pictures. The outer adapter holds
 * UserProfile objects and, for each row, hands the profile's tag list to an inner PicGridAdapter.
 * That inner adapter loads each picture path through ImageLoader after normalizing it with
 * FileUtils. The outer list is not null at any point, because the constructor starts it empty and
 * setShares ignores null.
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

/**
 * 分享历史
 * 
 */
public final class ShareListAdapter extends BaseAdapter {

	/**
	 * Elements must be UserProfile, since getShare and getView cast them.
	 */
	private ArrayList shares;
	private Context context;
	private DisplayImageOptions imageOptions;

	public ShareListAdapter(Context context) {
		this.shares = new ArrayList();
		this.context = context;

		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_for_pic) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_for_pic)
		.showImageOnFail(R.drawable.default_for_pic) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new SimpleBitmapDisplayer())// 直接显示图片
		.build();// 构建完成
	}

	public UserProfile getShare(int index) {
		return (UserProfile) shares.get(index);
	}

	/**
	 * Returns the live list, so changes the caller makes appear once the adapter is notified.
	 */
	public ArrayList getShares() {
		return shares;
	}

	/**
	 * A null argument keeps the current list instead of clearing it.
	 */
	public void setShares(ArrayList shares) {
		if (shares != null)
			this.shares = shares;
	}

	@Override
	public int getCount() {
		return shares.size();
	}

	@Override
	public Object getItem(int position) {
		return getShare(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Views are looked up once per inflated row and kept in a ShareHolder tag; a recycled row
		// reads them back below.
		if (convertView == null) {
			ShareHolder holder = new ShareHolder();
			convertView = View.inflate(context, R.layout.item_save_share_list, null);
			holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.share_pic);
			holder.titleView = (TextView) convertView.findViewById(R.id.history_item_title);
			holder.remarkView = (TextView) convertView.findViewById(R.id.history_item_remark);
			holder.dateView = (TextView) convertView.findViewById(R.id.history_item_date);
			convertView.setTag(holder);
		}
		
		UserProfile share = (UserProfile) shares.get(position);
		ShareHolder holder = (ShareHolder) convertView.getTag();
		holder.titleView.setText(EmojiParser.getInstance().parse(context, share.getAuthor()));
		holder.remarkView.setText(share.getAvatar());
		holder.dateView.setText(share.getTimeText());

		holder.gridView.setScrollable(false);
		// A PicGridAdapter stored in the grid's tag is reused; when the tag holds none, a new one
		// is built for this bind.
		PicGridAdapter gridAdapter = (PicGridAdapter) holder.gridView.getTag();
		if (gridAdapter == null) {
			gridAdapter = new PicGridAdapter(context);
		}
		
		ArrayList tags=share.getTagList();
		// One tag gives a single-column grid and any other count, including zero, gives two
		// columns; a null list leaves whatever column count the previous bind set.
		if(tags!=null){
			if (tags.size() == 1) {
				holder.gridView.setNumColumns(1);
			} else {
				holder.gridView.setNumColumns(2);
			}
		}
		
		// setPictures copies into the inner adapter's own list, so later changes to the profile's
		// tag list are not seen until the next bind.
		gridAdapter.setPictures(share.getTagList());
		holder.gridView.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();

		return convertView;
	}

	public final class ShareHolder {
		public NoScrollGridView gridView;
		public TextView titleView;
		public TextView remarkView;
		public TextView dateView;
	}

	public final class PicGridAdapter extends BaseAdapter {

		private ArrayList pictures;
		private LayoutInflater inflater;
		private DisplayImageOptions imageOptions;

		public PicGridAdapter(Context context) {
			// This list is created once and only refilled afterwards.
			this.pictures = new ArrayList(9);
			inflater = LayoutInflater.from(context);
			imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_for_pic) // 设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.default_for_pic)// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.default_for_pic) // 设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
			.imageScaleType(ImageScaleType.EXACTLY)
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.displayer(new SimpleBitmapDisplayer())// 直接显示图片
			.build();// 构建完成
		}

		/**
		 * Clears first, so a null argument leaves an empty grid rather than the previous row's
		 * pictures.
		 */
		public void setPictures(ArrayList pictures) {
			this.pictures.clear();
			if (pictures != null)
				this.pictures.addAll(pictures);
		}

		// 最多显示4张图片
		@Override
		public int getCount() {
			// With six pictures this returns 4, with three it returns 3 and with none it returns
			// 0; pictures past the fourth are never bound.
			if (pictures == null) {
				return 0;
			} else if (pictures.size() > 4) {
				return 4;
			}
			return pictures.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				// The layout is picked from the current cell count only when a cell is inflated: 1
				// and 2 pictures get their own layouts, while 3 or 4 share the general one. A
				// recycled cell keeps the layout it was inflated with.
				if (getCount() == 1)
					convertView = inflater.inflate(R.layout.item_add_business_grid_1, parent, false);
				else if (getCount() == 2)
					convertView = inflater.inflate(R.layout.item_add_business_grid_2, parent, false);
				else
					convertView = inflater.inflate(R.layout.item_add_business_grid, parent, false);
				
				ImageHolder holder = new ImageHolder();
				holder.image = (MyImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			}
			ImageHolder holder = (ImageHolder) convertView.getTag();
			String item = (String) pictures.get(position);
			// The stored string is normalized by FileUtils.normalizeFilePath before ImageLoader
			// loads it, with the placeholder shown while loading, for an empty path and on
			// failure.
			ImageLoader.getInstance().displayImage(FileUtils.normalizeFilePath(item), holder.image, imageOptions);

			return convertView;
		}

		public final class ImageHolder {
			public MyImageView image;
		}
	}
}
