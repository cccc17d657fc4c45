/*
 * Starts a RongIM private chat from a shop group header, passing the group's getImage() and
 * getDate() values; the GoodsInfo is looked up in the adapter's groups list when tapped, not when
 * the listener is created.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

import com.jalralin.sharefriend.model.GoodsInfo;

import io.rong.imkit.RongIM;

final class ShopChatClickListener implements View.OnClickListener {

	final ShopExpandableAdapter adapter;

	private final int position;

	ShopChatClickListener(ShopExpandableAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		RongIM.getInstance().startPrivateChat(adapter.activity, ((GoodsInfo)adapter.groups.get(position)).getImage(), ((GoodsInfo)adapter.groups.get(position)).getDate());
	}
}
