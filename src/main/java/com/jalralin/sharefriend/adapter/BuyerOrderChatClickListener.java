/*
 * Opens a RongIM private chat with the author of the order at the captured position, using the
 * order's location as the chat title.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

import com.jalralin.sharefriend.model.ShareRecord;

import io.rong.imkit.RongIM;

final class BuyerOrderChatClickListener implements View.OnClickListener
{
	private final int position;
	
	final BuyerOrderAdapter adapter;

	BuyerOrderChatClickListener(BuyerOrderAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v)
	{
		RongIM.getInstance().startPrivateChat(adapter.activity, ((ShareRecord)adapter.orders.get(position)).getAuthor(), ((ShareRecord)adapter.orders.get(position)).getLocation());
	}
}
