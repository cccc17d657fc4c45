/*
 * Renders ShareRecord orders as rows. Each row's main details come from the first DeviceInfo in
 * the record's image list, and the row switches to a horizontal strip of OrderHorizontalAdapter
 * thumbnails when that list has more than one entry. The mode passed at construction decides how
 * the status label and action button are set: mode 0 derives them from each record's tags and
 * extra fields, while modes 1 to 5 use a fixed label per mode. Each bind attaches chat, content,
 * strip-item and action-button listeners that capture the row position and keep a reference to
 * this adapter. setHandlerAndStatus stores a handler and a status string that getView does not
 * read.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.view.HorizontialListView;
import com.jalralin.sharefriend.view.OrderDialog;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class OrderAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * Selects the status branch in getView: 0 means per-record status and 1 to 5 mean fixed
	 * labels. Any other value leaves the label and button as the recycled view had them.
	 */
	int mode;
	/**
	 * Raw list of ShareRecord, read by position; the listeners built in getView receive this
	 * adapter and the row position.
	 */
	ArrayList orders;
	private DisplayImageOptions options;
	AlertDialog dialog;
	Handler handler;
	String status;
	OrderDialog dialogView;

	public OrderAdapter(Activity activity, int mode) {
		super();

		this.activity = activity;
		this.mode = mode;
		this.orders = new ArrayList();
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();

	}

	
	public final void setHandlerAndStatus(Handler hand, String status) {
		this.handler = hand;
		this.status = status;

	}

	/**
	 * Stores the caller's list by reference; a null list makes getCount throw
	 * NullPointerException.
	 */
	public final void setOrders(ArrayList orderlist) {
		this.orders = orderlist;
	}

	/**
	 * Appends into whatever list setOrders last stored, so the caller's list is changed as well.
	 */
	public final void addOrders(ArrayList orderlist) {
		this.orders.addAll(orderlist);
	}

	public final int getCount() {
		return this.orders.size();
	}

	public final Object getItem(int position) {
		return (com.jalralin.sharefriend.model.ShareRecord) this.orders.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		OrderHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_orderall, null);
			holder = new OrderHolder();

			holder.content = (LinearLayout) convertView
					.findViewById(R.id.item_content);
			holder.state = (TextView) convertView.findViewById(R.id.item_state);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.item_button);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.chat = (ImageView) convertView.findViewById(R.id.item_chat);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.money = (TextView) convertView.findViewById(R.id.item_money);
			holder.moneys = (TextView) convertView
					.findViewById(R.id.item_moneys);
			holder.number = (TextView) convertView
					.findViewById(R.id.item_number);
			holder.specifications = (TextView) convertView
					.findViewById(R.id.item_specifications);

			holder.list = (HorizontialListView) convertView
					.findViewById(R.id.item_list);
			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}

		// With more than one image entry, the single-item content block is hidden and a new strip
		// adapter is built on every bind. With zero or one entry, the block is shown instead.
		if (((com.jalralin.sharefriend.model.ShareRecord) this.orders.get(position))
				.getImages().size() > 1) {
			holder.content.setVisibility(
					View.GONE);
			convertView.findViewById(R.id.item_contents).setVisibility(
					View.VISIBLE);
			OrderHorizontalAdapter adapter = new OrderHorizontalAdapter(
					activity);
			holder.list.setAdapter(adapter);
			adapter.setItems(((com.jalralin.sharefriend.model.ShareRecord) this.orders.get(position)).getImages());
			adapter.notifyDataSetChanged();
		} else {
			holder.content.setVisibility(
					View.VISIBLE);
			convertView.findViewById(R.id.item_contents).setVisibility(
					View.GONE);
		}
		holder.chat.setOnClickListener(new ChatClickListener(this, position));
		holder.title
				.setText(((com.jalralin.sharefriend.model.ShareRecord) this.orders
						.get(position)).getLocation());
		// All detail fields come from element 0, so a record with an empty image list throws
		// IndexOutOfBoundsException here.
		holder.name.setText(((com.jalralin.sharefriend.model.DeviceInfo) ((com.jalralin.sharefriend.model.ShareRecord) this.orders
				.get(position)).getImages().get(0)).getResolution());
		ImageLoader.getInstance()
				.displayImage(
						((com.jalralin.sharefriend.model.DeviceInfo) ((com.jalralin.sharefriend.model.ShareRecord) this.orders
								.get(position)).getImages().get(0))
								.getLanguage(), holder.image, options);
		holder.money.setText(((com.jalralin.sharefriend.model.ShareRecord) this.orders.get(position))
				.getLink());
		holder.moneys.setText(((com.jalralin.sharefriend.model.DeviceInfo) ((com.jalralin.sharefriend.model.ShareRecord) this.orders
				.get(position)).getImages().get(0)).getBrand());

		// The os version gets an "X" prefix, e.g. "2" is shown as "X2".
		holder.number.setText("X"
				+ ((com.jalralin.sharefriend.model.DeviceInfo) ((com.jalralin.sharefriend.model.ShareRecord) this.orders.get(position))
						.getImages().get(0)).getOsVersion());
		holder.specifications
				.setText(((com.jalralin.sharefriend.model.DeviceInfo) ((com.jalralin.sharefriend.model.ShareRecord) this.orders
						.get(position)).getImages().get(0)).getTimezone());

		holder.list
				.setOnItemClickListener(new OrderItemClickListener(this, position));

		holder.content.setOnClickListener(new OrderClickListener(this, position));

		holder.actionButton.setOnClickListener(new OrderStatusClickListener(
				this, position));
		switch (mode) {
		case 0:
			// In mode 0, an extra equal to the text "null" lets the tags field choose the label,
			// e.g. tags "paid" shows the button with the paid label. Any other extra goes straight
			// to the switch on extra below.
			if (((com.jalralin.sharefriend.model.ShareRecord) orders.get(position)).getExtra().equals(
					"null")) {
				switch (((com.jalralin.sharefriend.model.ShareRecord) orders.get(position)).getTags()) {
				case "pendding":
					holder.actionButton.setVisibility(View.GONE);
					holder.state.setText("等待买家付款");
					break;
				case "paid":
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.state.setText("买家已付款");
					break;
				case "send":
					holder.actionButton.setVisibility(View.GONE);
					holder.state.setText("已发货  等待买家确认收货");
					break;
				case "rejected":
					switch (((com.jalralin.sharefriend.model.ShareRecord) orders.get(position)).getExtra()) {
					case "applying":
						holder.actionButton.setVisibility(View.VISIBLE);
						holder.actionButton.setText("确认");
						holder.state.setText("买家申请退货");
						break;
					case "rejected":
						holder.actionButton.setVisibility(View.GONE);
						holder.state.setText("已退货");
						break;
					}
					break;
				case "successed":
					holder.actionButton.setVisibility(View.GONE);
					holder.state.setText("订单已完成");
					break;
				}
			} else {
				// "applying" shows the button relabeled as a confirmation and "rejected" hides it;
				// any other extra leaves the label and button unchanged.
				switch (((com.jalralin.sharefriend.model.ShareRecord) orders.get(position)).getExtra()) {
				case "applying":
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.actionButton.setText("确认");
					holder.state.setText("买家申请退货");
					break;
				case "rejected":
					holder.actionButton.setVisibility(View.GONE);
					holder.state.setText("已退货");
					break;
				}

			}

			break;
		case 1:
			holder.actionButton.setVisibility(View.GONE);
			holder.state.setText("等待买家付款");
			break;
		// Mode 2 sets only the label, so button visibility stays as the recycled row last had it.
		case 2:
			holder.state.setText("买家已付款");
			break;
		case 3:
			holder.actionButton.setVisibility(View.GONE);
			holder.state.setText("已发货  等待买家确认收货");
			break;
		case 4:

			switch (((com.jalralin.sharefriend.model.ShareRecord) orders.get(position)).getExtra()) {
			case "applying":
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setText("确认");
				holder.state.setText("买家申请退货");
				break;
			case "rejected":
				holder.actionButton.setVisibility(View.GONE);
				holder.actionButton.setText("确认");
				holder.state.setText("已退货");
				break;
			}
			break;
		case 5:
			holder.actionButton.setVisibility(View.GONE);
			holder.state.setText("订单已完成");
			break;
		}

		return convertView;
	}

	/**
	 * Inner holder that caches the row's views; it is stored as the row view's tag when the row is
	 * inflated.
	 */
	final class OrderHolder {

		LinearLayout content;
		TextView state;
		Button actionButton;
		TextView title;
		ImageView chat;
		TextView name;
		ImageView image;
		TextView money;
		TextView moneys;
		TextView number;
		TextView specifications;
		HorizontialListView list;

	}
}
