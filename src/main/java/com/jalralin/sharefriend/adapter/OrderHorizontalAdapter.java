/*
 * Feeds a strip of images in which each DeviceInfo in the backing list becomes a row inflated from
 * item_orderhorizontial. The row's only view is an ImageView filled by Universal Image Loader.
 * Rows are recycled through a holder kept in the view tag, and the options built in the
 * constructor are shared by every row.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.DeviceInfo;

import java.util.ArrayList;

/**
 * 支持加载图片进行显示的ListAdapter
 * 使用ImageLoader第三方组件
 *
 */
public final class OrderHorizontalAdapter extends BaseAdapter {

	private Activity activity = null;

	/**
	 * Holds DeviceInfo elements; it is empty until setItems replaces it, and that replacement
	 * sends no change notification.
	 */
	private ArrayList items;
	private DisplayImageOptions imageOptions;

	/**设置添加进adapter的listData*/
	public final void setItems(ArrayList items) {
		this.items = items;
    }

	public OrderHorizontalAdapter(Activity activity) {

		super();

		this.activity = activity;
		this.items = new ArrayList();

		// The same placeholder serves for loading, an empty URI and failure, and memory and disk
		// caching avoid refetching images when rows are recycled.
		this.imageOptions = new DisplayImageOptions.Builder()
		    .showImageOnLoading(com.jalralin.wzh.R.drawable.default_for_pic)			// 设置图片下载期间显示的图片
		    .showImageForEmptyUri(com.jalralin.wzh.R.drawable.default_for_pic)		// 设置图片Uri为空或是错误的时候显示的图片
		    .showImageOnFail(com.jalralin.wzh.R.drawable.default_for_pic)			// 设置图片加载/解码过程中错误时候显示的图片
		    .cacheInMemory(true)												// 设置下载的图片是否缓存在内存中
		    .cacheOnDisk(true)													// 设置下载的图片是否缓存在SD卡中
		    .considerExifParams(true)  											// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		    .displayer(new SimpleBitmapDisplayer())
		    .build();
	}



	/**ListView view的加载和刷新*/
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderHorizontalViewHolder holder;
		if (convertView == null) {

			convertView = View.inflate(activity, com.jalralin.wzh.R.layout.item_orderhorizontial, null);

			holder = new OrderHorizontalViewHolder();
			convertView.setTag(holder);

			holder.image = (ImageView) convertView.findViewById(com.jalralin.wzh.R.id.item_image);

		} else {
			// Either branch leaves holder.image bound to this row. The next statement loads
			// getLanguage() of the DeviceInfo at position as the image URI, so that field must
			// carry the image address.
			holder = (OrderHorizontalViewHolder) convertView.getTag();
		}

		/** 加载网络图片 */
		ImageLoader.getInstance().displayImage(((DeviceInfo) items.get(position)).getLanguage(), holder.image, imageOptions);
		return convertView;
	}

	final class OrderHorizontalViewHolder {
		ImageView image;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Position doubles as the id.
		return position;
	}

}
