/*
 * Handles a tap on a message row: it opens WebViewActivity titled 消息 with the entry's content as
 * the url, then marks the message as read.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.fragment.HomeFragment;
import com.jalralin.sharefriend.model.MessageEntry;

final class MessageClickListener implements View.OnClickListener {

	final MessageAdapter adapter;
	private final int position;

	MessageClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, WebViewActivity.class);
		intent.putExtra("title", "消息");
		intent.putExtra("url", ((MessageEntry) adapter.items.get(position))
				.getContent());

		adapter.activity.startActivity(intent);

		// 更新本地消息的阅读状态，并刷新界面
		adapter.helper.updateStatus(
				((MessageEntry) adapter.items.get(position)).getType(), "1");

		((MessageEntry) adapter.items.get(position)).setTime("1");
		// The setTime("1") just above is what MessageAdapter checks to draw the row grey. The
		// badge is refreshed through a static HomeFragment call, and notifyDataSetChanged comes
		// last so the redraw sees the new value.
		HomeFragment.updateUnreadBadge();
		adapter.notifyDataSetChanged();
	}
}
