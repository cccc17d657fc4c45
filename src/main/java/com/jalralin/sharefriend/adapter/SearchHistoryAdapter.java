/*
 * Lists search-history strings one per row and hands each row's tap to HistoryClickListener, which
 * reads this adapter's mode and items fields directly when clicked. Call setMode so taps lead
 * somewhere; setItems swaps in the caller's list.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalralin.wzh.R;

import java.util.ArrayList;

/**
 * 历史搜索
 *  
 */
public final class SearchHistoryAdapter extends BaseAdapter {

	Activity activity;
	ArrayList items;
	/**
	 * Read by HistoryClickListener, where 1 and 2 pick the screen a tap opens; it stays 0 until
	 * setMode is called.
	 */
	int mode;

	public SearchHistoryAdapter(Activity activity) {
		this.activity = activity;
		this.items = new ArrayList();
	}
	
	/**
	 * @param mode
	 *            1搜索列表
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Elements must be strings, since getView casts them for display and the click listener casts
	 * them for the intent extra.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_search, null);
			holder = new HistoryHolder();
			convertView.setTag(holder);
			holder.contentView = (TextView) convertView.findViewById(R.id.item_content);
		} else {
			holder = (HistoryHolder) convertView.getTag();
		}

		holder.contentView.setText((CharSequence) items.get(position));

		// A new listener bound to this position is set on every bind, so a recycled row does not
		// keep the position it was first bound to.
		convertView.findViewById(R.id.item_layout).setOnClickListener(new HistoryClickListener(this, position));

		return convertView;
	}

	final class HistoryHolder {

		TextView contentView;
	}
}
