/*
 * Toggles an article row's praised state by broadcasting the opposite value on the
 * jason.broadcast.actions action, together with the item id and row position. The praised string
 * is fixed at construction; only "true" and "false" send a broadcast, and any other value does
 * nothing.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class PraiseClickListener implements OnClickListener {
final ArticleAdapter adapter;
	private final String itemId;
	private final int position;
	private final String praised;

	PraiseClickListener(ArticleAdapter adapter, String praised, String itemId,
			int position) {
		this.adapter=adapter;
		this.praised = praised;
		this.itemId = itemId;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (praised.equals("true")) {
			Intent intent = new Intent("jason.broadcast.actions");
			intent.putExtra("praise", "false");
			intent.putExtra("item_discover", itemId);
			intent.putExtra("position", position);
			adapter.context.sendBroadcast(intent);
		} else if (praised.equals("false")) {
			Intent intent = new Intent("jason.broadcast.actions");
			intent.putExtra("praise", "true");
			intent.putExtra("item_discover", itemId);
			intent.putExtra("position", position);
			adapter.context.sendBroadcast(intent);
		}
	}

}
