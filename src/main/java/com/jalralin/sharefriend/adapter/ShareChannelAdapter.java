/*
 * List adapter for share targets held as AppInfo entries, showing each one's name, its
 * description, an icon and a used marker. The icon is chosen by comparing getPath with
 * ShareIntentFactory's package values: qzonePackage gets qq_zone, weiboPackage gets micro_blog,
 * and any other path gets wechat_circle. Rows are recycled through a ViewHolder kept as the view
 * tag.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralin.sharefriend.model.AppInfo;
import com.jalralin.sharefriend.util.ShareIntentFactory;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class ShareChannelAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items = new ArrayList();

	public ShareChannelAdapter(Context context) {
		this.context = context;
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * Null is ignored, so the adapter keeps its previous list and getCount still has a list to
	 * measure.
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
			convertView = View.inflate(context,
					R.layout.dialog_weixin_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_image);
			holder.name = (TextView) convertView.findViewById(R.id.app_name);
			holder.local = (TextView) convertView.findViewById(R.id.app_local);
			holder.usedFlag = convertView.findViewById(R.id.cb_used);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppInfo business = (AppInfo) items.get(position);
		holder.name.setText(business.getName());
		holder.local.setText(business.getDescription());

		Drawable icon;
		// equals is called on the ShareIntentFactory value, so a null getPath fails both checks
		// and falls through to wechat_circle.
		if (ShareIntentFactory.qzonePackage.equals(business.getPath())) {
			icon = context.getResources().getDrawable(R.drawable.qq_zone);
		} else if (ShareIntentFactory.weiboPackage.equals(business.getPath())) {
			icon = context.getResources().getDrawable(R.drawable.micro_blog);
		} else {
			icon = context.getResources().getDrawable(R.drawable.wechat_circle);
		}
		// The text color is reset on every bind, so recycled rows always show black names.
		holder.name.setTextColor(Color.BLACK);
		// The marker is shown or hidden on every bind, so a recycled row never keeps the previous
		// item's selection.
		if (business.isSelected()) {
			holder.usedFlag.setVisibility(View.VISIBLE);
		} else {
			holder.usedFlag.setVisibility(View.GONE);
		}
		holder.icon.setImageDrawable(icon);

		return convertView;
	}

	public final class ViewHolder {
		public ImageView icon;
		public TextView name;
		public TextView local;
		public View usedFlag;
	}
}
