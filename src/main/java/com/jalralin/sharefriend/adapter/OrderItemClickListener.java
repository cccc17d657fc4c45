/*
 * Navigates from a tapped order item to OrderDetailsActivity, using the same mapping as
 * OrderClickListener but registered as an AdapterView item listener. OrderAdapter's mode selects a
 * "call" extra, and in mode 0 the record's extra or tags string selects it. Every matched branch
 * passes the record title as "orderNum" and "order" as 2, then starts the activity, finishes the
 * current one and applies a slide transition. Records come from OrderAdapter.orders at the
 * position captured at construction. Unmatched modes or strings do nothing.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalralin.sharefriend.activity.OrderDetailsActivity;
import com.jalralin.sharefriend.model.ShareRecord;

final class OrderItemClickListener implements
		AdapterView.OnItemClickListener {
	/**
	 * Row index captured at construction. onItemClick ignores its own index and id arguments and
	 * always uses this value, so the record opened depends only on which listener instance the
	 * list holds.
	 */
	final private int position;
	final OrderAdapter orderAdapter;

	OrderItemClickListener(OrderAdapter orderAdapter, int position) {
		this.orderAdapter = orderAdapter;
		this.position = position;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		Intent intent;
		// Mode 0 decides per record; modes 1 to 5 give call values 1, 2, 3, 4 and 6. Any other
		// mode does nothing.
		switch (this.orderAdapter.mode) {
		case 0:
			// The string "null" means there is no extra, so the tags decide. A real null from
			// getExtra() would throw on equals.
			if (!((ShareRecord) orderAdapter.orders.get(position)).getExtra().equals("null")) {
				// "applying" opens call 4 and "rejected" opens call 6. Other extras do nothing and
				// do not fall back to tags.
				switch (((ShareRecord) orderAdapter.orders.get(position)).getExtra()) {
				case "applying":
					intent = new Intent(this.orderAdapter.activity,
							OrderDetailsActivity.class);
					intent.putExtra("orderNum",
							((ShareRecord) orderAdapter.orders.get(position)).getTitle());
					intent.putExtra("order", 2);
					intent.putExtra("call", 4);
					// The new activity starts before this one is finished, so the details screen
					// replaces the list rather than sitting on top of it.
					this.orderAdapter.activity.startActivity(intent);
					this.orderAdapter.activity.finish();
					// Placed right after startActivity and finish so the slide animation replaces
					// the default transition.
					this.orderAdapter.activity.overridePendingTransition(
							com.jalralin.wzh.R.anim.in_from_left,
							com.jalralin.wzh.R.anim.out_to_right);
					break;
				case "rejected":
					intent = new Intent(this.orderAdapter.activity,
							OrderDetailsActivity.class);
					intent.putExtra("orderNum",
							((ShareRecord) orderAdapter.orders.get(position)).getTitle());
					intent.putExtra("order", 2);
					intent.putExtra("call", 6);
					this.orderAdapter.activity.startActivity(intent);
					this.orderAdapter.activity.finish();
					this.orderAdapter.activity.overridePendingTransition(
							com.jalralin.wzh.R.anim.in_from_left,
							com.jalralin.wzh.R.anim.out_to_right);
					break;
				}
			} else {
				// "pendding" gives call 1, "paid" 2, "send" 3, "rejected" 4 and "successed" 5.
				// Strings must match exactly, and a null tag would throw in this switch.
				switch (((ShareRecord) orderAdapter.orders.get(position)).getTags()) {
				case "pendding":
					intent = new Intent(this.orderAdapter.activity,
							OrderDetailsActivity.class);
					intent.putExtra("orderNum",
							((ShareRecord) orderAdapter.orders.get(position)).getTitle());
					intent.putExtra("order", 2);
					intent.putExtra("call", 1);
					this.orderAdapter.activity.startActivity(intent);
					this.orderAdapter.activity.finish();
					this.orderAdapter.activity.overridePendingTransition(
							com.jalralin.wzh.R.anim.in_from_left,
							com.jalralin.wzh.R.anim.out_to_right);
					break;
				case "paid":
					intent = new Intent(this.orderAdapter.activity,
							OrderDetailsActivity.class);
					intent.putExtra("orderNum",
							((ShareRecord) orderAdapter.orders.get(position)).getTitle());
					intent.putExtra("order", 2);
					intent.putExtra("call", 2);
					this.orderAdapter.activity.startActivity(intent);
					this.orderAdapter.activity.finish();
					this.orderAdapter.activity.overridePendingTransition(
							com.jalralin.wzh.R.anim.in_from_left,
							com.jalralin.wzh.R.anim.out_to_right);
					break;
				case "send":
					intent = new Intent(this.orderAdapter.activity,
							OrderDetailsActivity.class);
					intent.putExtra("orderNum",
							((ShareRecord) orderAdapter.orders.get(position)).getTitle());
					intent.putExtra("order", 2);
					intent.putExtra("call", 3);
					this.orderAdapter.activity.startActivity(intent);
					this.orderAdapter.activity.finish();
					this.orderAdapter.activity.overridePendingTransition(
							com.jalralin.wzh.R.anim.in_from_left,
							com.jalralin.wzh.R.anim.out_to_right);
					break;
				// A "rejected" tag gives call 4, while a "rejected" extra gives call 6.
				case "rejected":
					intent = new Intent(this.orderAdapter.activity,
							OrderDetailsActivity.class);
					intent.putExtra("orderNum",
							((ShareRecord) orderAdapter.orders.get(position)).getTitle());
					intent.putExtra("order", 2);
					intent.putExtra("call", 4);
					this.orderAdapter.activity.startActivity(intent);
					this.orderAdapter.activity.finish();
					this.orderAdapter.activity.overridePendingTransition(
							com.jalralin.wzh.R.anim.in_from_left,
							com.jalralin.wzh.R.anim.out_to_right);
					break;
				case "successed":
					intent = new Intent(this.orderAdapter.activity,
							OrderDetailsActivity.class);
					intent.putExtra("orderNum",
							((ShareRecord) orderAdapter.orders.get(position)).getTitle());
					intent.putExtra("order", 2);
					intent.putExtra("call", 5);
					this.orderAdapter.activity.startActivity(intent);
					this.orderAdapter.activity.finish();
					this.orderAdapter.activity.overridePendingTransition(
							com.jalralin.wzh.R.anim.in_from_left,
							com.jalralin.wzh.R.anim.out_to_right);
					break;
				}
			}
			break;
		case 1:
			intent = new Intent(this.orderAdapter.activity,
					OrderDetailsActivity.class);
			intent.putExtra("orderNum", ((ShareRecord) orderAdapter.orders.get(position)).getTitle());
			intent.putExtra("order", 2);
			intent.putExtra("call", 1);
			this.orderAdapter.activity.startActivity(intent);
			this.orderAdapter.activity.finish();
			this.orderAdapter.activity.overridePendingTransition(
					com.jalralin.wzh.R.anim.in_from_left,
					com.jalralin.wzh.R.anim.out_to_right);
			break;
		case 2:
			intent = new Intent(this.orderAdapter.activity,
					OrderDetailsActivity.class);
			intent.putExtra("orderNum", ((ShareRecord) orderAdapter.orders.get(position)).getTitle());
			intent.putExtra("order", 2);
			intent.putExtra("call", 2);
			this.orderAdapter.activity.startActivity(intent);
			this.orderAdapter.activity.finish();
			this.orderAdapter.activity.overridePendingTransition(
					com.jalralin.wzh.R.anim.in_from_left,
					com.jalralin.wzh.R.anim.out_to_right);
			break;
		case 3:
			intent = new Intent(this.orderAdapter.activity,
					OrderDetailsActivity.class);
			intent.putExtra("orderNum", ((ShareRecord) orderAdapter.orders.get(position)).getTitle());
			intent.putExtra("order", 2);
			intent.putExtra("call", 3);
			this.orderAdapter.activity.startActivity(intent);
			this.orderAdapter.activity.finish();
			this.orderAdapter.activity.overridePendingTransition(
					com.jalralin.wzh.R.anim.in_from_left,
					com.jalralin.wzh.R.anim.out_to_right);
			break;
		case 4:
			intent = new Intent(this.orderAdapter.activity,
					OrderDetailsActivity.class);
			intent.putExtra("orderNum", ((ShareRecord) orderAdapter.orders.get(position)).getTitle());
			intent.putExtra("order", 2);
			intent.putExtra("call", 4);
			this.orderAdapter.activity.startActivity(intent);
			this.orderAdapter.activity.finish();
			this.orderAdapter.activity.overridePendingTransition(
					com.jalralin.wzh.R.anim.in_from_left,
					com.jalralin.wzh.R.anim.out_to_right);
			break;
		case 5:
			intent = new Intent(this.orderAdapter.activity,
					OrderDetailsActivity.class);
			intent.putExtra("orderNum", ((ShareRecord) orderAdapter.orders.get(position)).getTitle());
			intent.putExtra("order", 2);
			// Mode 5 yields call 6, and call 5 is reachable only through the "successed" tag in
			// mode 0.
			intent.putExtra("call", 6);
			this.orderAdapter.activity.startActivity(intent);
			this.orderAdapter.activity.finish();
			this.orderAdapter.activity.overridePendingTransition(
					com.jalralin.wzh.R.anim.in_from_left,
					com.jalralin.wzh.R.anim.out_to_right);
			break;
		}
	}
}
