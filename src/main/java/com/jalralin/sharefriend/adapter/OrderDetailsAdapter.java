/*
 * Binds a list of StatusInfo records to rows inflated from item_orderdetails, each showing an
 * image loaded by Universal Image Loader and three text fields. Callers swap the backing list with
 * setItems. getView recycles rows through a holder kept in the view's tag, and every row shares
 * the one DisplayImageOptions built in the constructor. The list is a raw ArrayList, so each
 * element is cast to StatusInfo when it is bound.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.StatusInfo;

import java.util.ArrayList;

/**
 * 支持加载图片进行显示的ListAdapter
 * 使用ImageLoader第三方组件
 *
 */
public final class OrderDetailsAdapter extends BaseAdapter {

	private Activity activity = null;

	/**
	 * Holds StatusInfo elements, and getView casts each one, so an element of any other type
	 * throws ClassCastException when displayed. It starts empty, so getCount is 0 until setItems.
	 */
	private ArrayList items;
	private DisplayImageOptions imageOptions;

	/**设置添加进adapter的listData*/
	public final void setItems(ArrayList items) {
		// Replaces the reference without calling notifyDataSetChanged, so the list shows the new
		// data only when a refresh is triggered elsewhere. Passing null makes getCount throw.
		this.items = items;
    }

	public OrderDetailsAdapter(Activity activity) {

		super();

		this.activity = activity;
		this.items = new ArrayList();

		// One placeholder drawable covers loading, an empty URI and failure. Caching in memory and
		// on disk lets recycled rows show the same URL again without a new download.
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
		OrderDetailsViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// stored in the tag. Otherwise the stored holder is reused, so findViewById runs only once
		// per row view.
		if (convertView == null) {

			convertView = View.inflate(activity, com.jalralin.wzh.R.layout.item_orderdetails, null);

			holder = new OrderDetailsViewHolder();
			convertView.setTag(holder);

			holder.image = (ImageView) convertView.findViewById(com.jalralin.wzh.R.id.item_image);
			holder.name = (TextView) convertView.findViewById(com.jalralin.wzh.R.id.item_name);
			holder.money = (TextView) convertView.findViewById(com.jalralin.wzh.R.id.item_money);
			holder.specifications = (TextView) convertView.findViewById(com.jalralin.wzh.R.id.item_specifications);

		} else {
			holder = (OrderDetailsViewHolder) convertView.getTag();
		}

		/** 加载网络图片 */
		ImageLoader.getInstance().displayImage(((StatusInfo) items.get(position)).getDetail(), holder.image, imageOptions);
		// The image above comes from getDetail(); the texts come from getNote() for name,
		// getCode() for money and getSubtitle() for specifications.
		holder.name.setText(((StatusInfo) items.get(position)).getNote());
		holder.money.setText(((StatusInfo) items.get(position)).getCode());
		holder.specifications.setText(((StatusInfo) items.get(position)).getSubtitle());
		return convertView;
	}

	final class OrderDetailsViewHolder {
		ImageView image;
		TextView name;
		TextView money;
		TextView specifications;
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
		// Position serves as the id, so ids do not stay with a record across setItems calls.
		return position;
	}

}
