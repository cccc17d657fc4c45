/*
 * List adapter that shows AppInfo entries, each row giving the app's name, its description and the
 * icon the PackageManager holds for the package named by getPath. getView reuses recycled rows
 * through a ViewHolder stored as the view tag, so the three child lookups run once per inflated
 * row.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralin.sharefriend.model.AppInfo;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class AppListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items = new ArrayList();

	public AppListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns the same list as getItems: the live backing list, not a copy, so changes to it show
	 * after notifyDataSetChanged.
	 */
	public ArrayList getList() { return getItems(); }

	public ArrayList getItems() {
		return items;
	}

	/**
	 * A null argument is ignored and the current list is kept, so getCount never sees a null list.
	 */
	public void setItems(ArrayList items) {
		if (items != null) {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return (AppInfo) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_weixin_list, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.business_item_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.business_item_name);
			holder.title = (TextView) convertView.findViewById(R.id.share_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppInfo business = (AppInfo) items.get(position);
		holder.name.setText(business.getName());
		holder.title.setText(business.getDescription());
		// If the package is not installed the icon lookup throws; the error is only printed, and
		// the image keeps whatever drawable the recycled row showed last.
		try {
			holder.image.setImageDrawable(context.getApplicationContext()
					.getPackageManager()
					.getApplicationIcon(business.getPath()));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public final class ViewHolder {
		public ImageView image;
		public TextView name;
		public TextView title;
	}
}
