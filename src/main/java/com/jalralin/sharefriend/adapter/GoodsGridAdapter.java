/*
 * Fills a grid with one cell per entry in the names list, each showing the name, an optional
 * background from a parallel list of drawable resource ids, and a click handler keyed by that
 * name. Callers install the lists through setNames and setImageResIds and then let the grid ask
 * for views. The names list starts empty, so the grid shows nothing until it is set.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.List;

public final class GoodsGridAdapter extends BaseAdapter {

	Context context;
	private ImageLoader imageLoader;
	private List names;
	private List imageResIds;
	private LayoutInflater inflater;
	LoginDao dataStore;

	private DisplayImageOptions imageOptions;

	public GoodsGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		names = new ArrayList();
		dataStore = new LoginDao(context);

		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_for_pic)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_for_pic) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new SimpleBitmapDisplayer())// 直接显示图片
		.build();// 构建完成

	}

	/**
	 * Stores the caller's list itself; each element must be a CharSequence because getView casts
	 * it for setText, and the list's size becomes the cell count.
	 */
	public void setNames(List names) {
		this.names = names;
	}

	/**
	 * Optional: when set, entry i is cast to Integer and used as the background of cell i, so the
	 * list must be at least as long as names.
	 */
	public void setImageResIds(List imageResIds) {
		this.imageResIds = imageResIds;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		GridHolder gridHolder;
		// Only a newly inflated cell looks up its views; a recycled cell takes them back from the
		// GridHolder kept in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.item_shop_grid, parent, false);
			gridHolder = new GridHolder();
			gridHolder.nameView = (TextView) view.findViewById(R.id.item_name);
			gridHolder.commLayout = (LinearLayout) view.findViewById(R.id.item_comm);
			gridHolder.imageView = (ImageView) view.findViewById(R.id.item_image);
			view.setTag(gridHolder);
		} else {
			gridHolder = (GridHolder) view.getTag();
		}

		gridHolder.nameView.setText((CharSequence) names.get(position));

		if (imageResIds != null)
			gridHolder.imageView.setBackgroundResource((Integer) imageResIds.get(position));

		// The key is read back from the text view, so it is names.get(position) turned into a
		// String.
		String key = gridHolder.nameView.getText().toString();
		// A new MenuClickListener is attached on every bind, replacing the one left from the
		// cell's previous position.
		gridHolder.commLayout.setOnClickListener(new MenuClickListener(this, key));
		
		return view;
	}

	final class GridHolder {
		TextView nameView;
		LinearLayout commLayout;
		ImageView imageView;
	}

}
