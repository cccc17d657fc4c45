/*
 * Shows a list of category images. Each SettingsEntry's name string picks one local drawable. Each
 * row's item_layout gets a CommodityClickListener that starts ClassificationActivity for that
 * position. Rows are recycled through a holder in the view tag. items and activity are
 * package-visible so that listener can read them.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalralin.sharefriend.model.SettingsEntry;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class CommodityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements must be SettingsEntry, because getView and the click listener cast
	 * each one.
	 */
	ArrayList items;
	Activity activity;

	public CommodityAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		items = new ArrayList();
	}

	/**
	 * Replaces the list reference without refreshing the view. The argument must not be null,
	 * since getCount reads its size.
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommodityViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_commodity, parent,
					false);
			viewHolder = new CommodityViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.item_image);
		} else {
			viewHolder = (CommodityViewHolder) convertView.getTag();
		}

		SettingsEntry type = (SettingsEntry) this.items.get(position);

		// Switching on a String throws NullPointerException when it is null, so every entry needs
		// a name. A name other than "1" to "10" falls to default and leaves whatever image the
		// recycled view already showed.
		switch (type.getName()) {
		case "1":
			viewHolder.image.setImageResource(R.drawable.commodity3);
			break;
		case "2":
			viewHolder.image.setImageResource(R.drawable.commodity6);
			break;
		case "3":
			viewHolder.image.setImageResource(R.drawable.commodity1);
			break;
		case "4":
			viewHolder.image.setImageResource(R.drawable.commodity4);
			break;
		case "5":
			viewHolder.image.setImageResource(R.drawable.commodity10);
			break;
		case "6":
			viewHolder.image.setImageResource(R.drawable.commodity5);
			break;
		case "7":
			viewHolder.image.setImageResource(R.drawable.commodity2);
			break;
		case "8":
			viewHolder.image.setImageResource(R.drawable.commodity9);
			break;
		case "9":
			viewHolder.image.setImageResource(R.drawable.commodity8);
			break;
		case "10":
			viewHolder.image.setImageResource(R.drawable.commodity7);
			break;
		default:
			break;
		}

		// A new listener is attached on every bind, so a recycled row always opens the position it
		// currently shows.
		convertView.findViewById(R.id.item_layout).setOnClickListener(
				new CommodityClickListener(this, position));

		return convertView;
	}

	final class CommodityViewHolder {
		ImageView image;
	}
}
