/*
 * Lists ProductInfo models with image, name, price, piece count and shelf state, plus edit, delete
 * and shelf-toggle actions. Each row attaches per-position listeners. A broadcast receiver
 * registered in the constructor updates an item's getStock value and redraws the list when a shelf
 * change is announced. getDescription is loaded as the image, getCategory fills the money text and
 * getPrice fills the piece count.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalralin.sharefriend.model.ProductInfo;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class ModelAdapter extends BaseAdapter {
	Activity activity;
	ArrayList items;
	/**
	 * Public so the owner can reach it; it is registered in the constructor and nothing in this
	 * class unregisters it.
	 */
	public BroadcastReceiver receiver = new ModelStatusReceiver(this);

	private DisplayImageOptions options;

	public ModelAdapter(Activity activity) {
		this.activity = activity;
		this.items = new ArrayList();
		// Listens for the action mmh.model.admins; every constructed adapter registers its own
		// receiver with the activity.
		IntentFilter filter = new IntentFilter("mmh.model.admins");
		activity.registerReceiver(this.receiver, filter);
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(30)).build();
	}

	/**
	 * Replaces the list by reference with no null check; addItems appends to it and likewise needs
	 * a non-null argument.
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final void addItems(ArrayList items) {
		this.items.addAll(items);
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int position, View view, ViewGroup viewGroup) {
		ModelViewHolder holder;
		if (view == null) {
			view = View.inflate(this.activity, R.layout.item_model_list, null);

			holder = new ModelViewHolder();
			holder.imageView = ((ImageView) view.findViewById(R.id.item_image));
			holder.editView = ((TextView) view.findViewById(R.id.item_edit));
			holder.nameView = ((TextView) view.findViewById(R.id.item_name));
			holder.moneyView = ((TextView) view.findViewById(R.id.item_money));

			holder.stockView = ((TextView) view.findViewById(R.id.item_stock));

			holder.articulatorView = ((TextView) view
					.findViewById(R.id.item_articulator));
			holder.upView = ((TextView) view.findViewById(R.id.item_up));
			holder.deleteView = ((TextView) view.findViewById(R.id.item_delete));

			view.setTag(holder);
		} else {
			holder = (ModelViewHolder) view.getTag();
		}

		ImageLoader.getInstance().displayImage(
				((ProductInfo) this.items.get(position)).getDescription(),
				holder.imageView, this.options);

		holder.nameView.setText(((ProductInfo) this.items.get(position))
				.getProductName());

		// The literal string "null" marks a missing price and shows 暂无; any other value is
		// prefixed with ￥, so "25" shows ￥25.
		if (((ProductInfo) this.items.get(position)).getCategory().equals(
				"null")) {
			holder.moneyView.setText("暂无");
		} else {
			holder.moneyView.setText("￥"
					+ ((ProductInfo) this.items.get(position)).getCategory());
		}

		// Both "null" and "0" show 0件, while "8" shows 8件.
		if (((ProductInfo) this.items.get(position)).getPrice().equals("null")
				|| ((ProductInfo) this.items.get(position)).getPrice().equals(
						"0")) {
			holder.stockView.setText("0件");
		} else {
			holder.stockView.setText(((ProductInfo) this.items.get(position))
					.getPrice() + "件");
		}

		// Stock "1" means on shelf, so the toggle offers 下架; "2" means off shelf, so it offers 上架;
		// other values keep the texts of the recycled row.
		if (((ProductInfo) this.items.get(position)).getStock().equals("1")) {
			holder.articulatorView.setText("上架中");
			holder.upView.setText("下架");
		} else if (((ProductInfo) this.items.get(position)).getStock().equals(
				"2")) {
			holder.articulatorView.setText("未上架");
			holder.upView.setText("上架");
		}

		holder.editView.setOnClickListener(new ModelEditClickListener(this,
				position));

		holder.deleteView.setOnClickListener(new ModelDeleteClickListener(this,
				position));

		// ModelStatusReceiver sets the stock to "1" or "2" on broadcast, which the next bind turns
		// into the labels above.
		holder.upView.setOnClickListener(new ModelToggleListener(this, position));

		return view;
	}

	final class ModelViewHolder {
		ImageView imageView;
		TextView editView;
		TextView nameView;
		TextView moneyView;
		TextView stockView;
		TextView articulatorView;
		TextView upView;
		TextView deleteView;
	}
}
