/*
 * Sends a praise-toggle request broadcast for one article row, flipping the praised flag captured
 * at bind time: "true" requests "false" and "false" requests "true". The discover id and position
 * are attached. Any other flag value sends nothing. This listener never touches the adapter's
 * items.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;

final class PraiseToggleListener implements View.OnClickListener {
	private final String praised;
	private final String discoverId;
	private final int position;

	PraiseToggleListener(ArticleListAdapter articleListAdapter, String praise, String discover, int item_position) {
		adapter = articleListAdapter;
		praised = praise;
		discoverId = discover;
		position = item_position;
	}

	final ArticleListAdapter adapter;

	public final void onClick(View v) {
		if (praised.equals("true")) {
			Intent intent = new Intent("jason.broadcast.myfounds");
			intent.putExtra("praise", "false");

			intent.putExtra("item_discover", discoverId);
			intent.putExtra("position", position);
			adapter.context
					.sendBroadcast(intent);

		} else if (praised.equals("false")) {
			Intent intent = new Intent("jason.broadcast.myfounds");
			intent.putExtra("praise", "true");
			intent.putExtra("item_discover", discoverId);
			intent.putExtra("position", position);
			adapter.context.sendBroadcast(intent);
		}

	}
}
