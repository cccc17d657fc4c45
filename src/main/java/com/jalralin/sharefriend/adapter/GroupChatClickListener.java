/*
 * Starts a RongIM private chat from a group header's chat button. The group's name is the target
 * id and its value is the chat title.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

import com.jalralin.sharefriend.model.SelectableItem;

import io.rong.imkit.RongIM;

final class GroupChatClickListener implements View.OnClickListener {
	private final int position;
	final ShoppingAdapter adapter;

	GroupChatClickListener(ShoppingAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		RongIM.getInstance().startPrivateChat(
				this.adapter.activity,
				((SelectableItem) this.adapter.groups.get(this.position))
						.getName(),
				((SelectableItem) this.adapter.groups.get(this.position))
						.getValue());
	}
}
