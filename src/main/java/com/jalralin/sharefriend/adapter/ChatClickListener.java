/*
 * Opens a Rong IM private chat from the adapter's activity for the order at the captured position,
 * using its author as the target and its location as the title.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

import io.rong.imkit.RongIM;

final class ChatClickListener implements View.OnClickListener {

	private final int position;

	ChatClickListener(OrderAdapter orderAdapter, int item_position) {
		adapter = orderAdapter;
		position = item_position;
	}

	final OrderAdapter adapter;

	@Override
	public void onClick(View v) {
		RongIM.getInstance().startPrivateChat(adapter.activity,
				((com.jalralin.sharefriend.model.ShareRecord) adapter.orders.get(position)).getAuthor(),
				((com.jalralin.sharefriend.model.ShareRecord) adapter.orders.get(position)).getLocation());
	}
}
