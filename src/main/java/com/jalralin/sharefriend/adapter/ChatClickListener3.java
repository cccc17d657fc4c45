package com.jalralin.sharefriend.adapter;

import android.view.View;

import com.jalralin.sharefriend.model.GoodsInfo;

import io.rong.imkit.RongIM;

final class ChatClickListener3 implements View.OnClickListener {

	final ShopExpandableAdapter adapter;

	private final int position;

	ChatClickListener3(ShopExpandableAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		RongIM.getInstance().startPrivateChat(adapter.activity, ((GoodsInfo)adapter.groups.get(position)).getImage(), ((GoodsInfo)adapter.groups.get(position)).getDate());
	}
}
