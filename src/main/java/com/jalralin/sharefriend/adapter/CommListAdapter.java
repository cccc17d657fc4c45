/*
 * List adapter for GroupInfo rows. Each row shows an image, a name, a price text, a stock count, a
 * model and a shelf label, and wires five buttons to listener objects that receive this adapter
 * and the row position. The constructor registers CommStatusReceiver on the hosting activity for
 * the mmh.comm.admins action. That receiver changes a row's member-count field and calls
 * notifyDataSetChanged, which changes the shelf label on the next bind. The activity and items
 * fields are package-visible so those listeners can reach them.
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
import com.jalralin.sharefriend.model.GroupInfo;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class CommListAdapter extends BaseAdapter {

	final class CommViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		TextView stock;
		TextView model;
		TextView edit;
		TextView delete;
		TextView shelfStatus;
		TextView admin;
		TextView addModel;
	}

	Activity activity;
	ArrayList items;
	private DisplayImageOptions options;
	/**
	 * Created during field initialization, before the constructor body registers it with the
	 * activity.
	 */
	public BroadcastReceiver receiver = new CommStatusReceiver(this);

	public CommListAdapter(Activity activity) {
		this.activity = activity;
		items = new ArrayList();
		IntentFilter filter = new IntentFilter("mmh.comm.admins");
		// Each adapter instance registers its own receiver, and the activity keeps delivering
		// broadcasts to it until it is unregistered.
		activity.registerReceiver(receiver, filter);
		// Rounded corners with a 30 px radius, plus memory and disk caching.
		options = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.default_for_pic).showImageForEmptyUri(R.drawable.default_for_pic).showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(30)).build();
	}

	/**
	 * setItems swaps the list reference, while addItems appends to whatever list is current, which
	 * after setItems is the caller's own list object.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void addItems(ArrayList items) {
		this.items.addAll(items);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return (GroupInfo) items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CommViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_comm_list, null);
			holder = new CommViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.price = (TextView) convertView.findViewById(R.id.item_money);
			holder.stock = (TextView) convertView.findViewById(R.id.item_stock);
			holder.model = (TextView) convertView.findViewById(R.id.item_model);
			holder.edit = (TextView) convertView.findViewById(R.id.item_edit);
			holder.delete = (TextView) convertView.findViewById(R.id.item_delete);
			holder.shelfStatus = (TextView) convertView.findViewById(R.id.item_up);
			holder.admin = (TextView) convertView.findViewById(R.id.item_admin);
			holder.addModel = (TextView) convertView.findViewById(R.id.item_add_model);
			convertView.setTag(holder);
		} else {
			holder = (CommViewHolder) convertView.getTag();
		}
		// The first group-member entry is the image URI; an empty list passes null, and the
		// options then show the default drawable.
		ImageLoader.getInstance().displayImage(((GroupInfo) items.get(position)).getGroupMembers().isEmpty() ? null : (String) ((GroupInfo) items.get(position)).getGroupMembers().get(0), holder.image, options);
		holder.name.setText(((GroupInfo) items.get(position)).getGroupName());
		// The literal string "null" in region shows 暂无; otherwise region and join type are joined
		// with a hyphen, so 10 and 20 give 10-20.
		if ((((GroupInfo) items.get(position)).getRegion().equals("null")) && (((GroupInfo) items.get(position)).getRegion().equals("null"))) {
			holder.price.setText("暂无");
		} else {
			holder.price.setText(((GroupInfo) items.get(position)).getRegion() + "-" + ((GroupInfo) items.get(position)).getJoinType());
		}
		// A "null" status string shows 0件; otherwise the status gets the 件 suffix, so 5 becomes
		// 5件.
		if (((GroupInfo) items.get(position)).getStatus().equals("null")) {
			holder.stock.setText("0件");
		} else {
			holder.stock.setText(((GroupInfo) items.get(position)).getStatus() + "件");
		}
		holder.model.setText(((GroupInfo) items.get(position)).getTagLine());
		// Member count "1" labels the button 下架 and "2" labels it 上架; any other value leaves
		// whatever text the reused view or layout already had.
		if (((GroupInfo) items.get(position)).getMemberCount().equals("1")) {
			holder.shelfStatus.setText("下架");
		} else if (((GroupInfo) items.get(position)).getMemberCount().equals("2")) {
			holder.shelfStatus.setText("上架");
		}
		// The bound texts are read back so the listeners capture exactly what this row now
		// displays.
		String names = holder.name.getText().toString();
		String stock = holder.stock.getText().toString();
		String model = holder.model.getText().toString();
		String upTitle = holder.shelfStatus.getText().toString();
		holder.addModel.setOnClickListener(new AddModelClickListener(this, names, stock, model, position));
		holder.edit.setOnClickListener(new ReleaseGoodsClickListener(this, upTitle, position));
		holder.admin.setOnClickListener(new ModelClickListener(this, names, stock, model, position));
		holder.delete.setOnClickListener(new DeleteClickListener(this, position));
		holder.shelfStatus.setOnClickListener(new PublishClickListener(this, position, position));
		return convertView;
	}

}
