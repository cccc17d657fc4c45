/*
 * Keeps the article list in step with praise changes announced by broadcast. ArticleListAdapter
 * creates and registers this receiver, and the receiver changes the UserDetail at the broadcast's
 * position inside that adapter's shared items list, then asks the adapter to redraw. The "data"
 * extra picks the action. "update" sets occupation to "true" and, with num "add", increments the
 * numeric hobby count. "updates" sets occupation to "false" and, with num "reduce", decrements it.
 * "praise" overwrites hobby with the praise extra.
 */
package com.jalralin.sharefriend.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ArticleBroadcastReceiver extends BroadcastReceiver {
	final ArticleListAdapter adapter;

	ArticleBroadcastReceiver(ArticleListAdapter articleListAdapter) {
		super();
		adapter = articleListAdapter;
	}

	/**
	 * Positions outside the current items list are dropped silently, so a stale index never throws
	 * IndexOutOfBoundsException.
	 */
	private boolean isValidPosition(int position) {
		return position >= 0 && position < adapter.items.size();
	}

	public void onReceive(Context context, Intent intent) {

		if (intent.getExtras() == null) {
			return;
		}
		if (intent.getExtras().getString("data") != null) {
			if (intent.getExtras().getString("data").equals("update")) {
				// Bundle.getInt returns 0 when the extra is missing, so a broadcast without a
				// position updates the first item.
				int position = intent.getExtras().getInt("position");
				if (!isValidPosition(position)) {
					return;
				}
				((com.jalralin.sharefriend.model.UserDetail) adapter.items
						.get(position)).setOccupation("true");
				if (intent.getExtras().getString("num") != null) {
					if (intent.getExtras().getString("num").equals("add")) {
						// The hobby string must parse as an integer, e.g. "4" becomes "5"; a
						// non-numeric value throws NumberFormatException out of onReceive.
						int num = Integer
								.parseInt(((com.jalralin.sharefriend.model.UserDetail) adapter.items
										.get(position)).getHobby());
						((com.jalralin.sharefriend.model.UserDetail) adapter.items
								.get(position)).setHobby((num + 1) + "");
					}
				}

				adapter.notifyDataSetChanged();

			} else if (intent.getExtras().getString("data").equals("updates")) {
				int position = intent.getExtras().getInt("position");
				if (!isValidPosition(position)) {
					return;
				}
				((com.jalralin.sharefriend.model.UserDetail) adapter.items
						.get(position)).setOccupation("false");
				if (intent.getExtras().getString("num") != null) {
					if (intent.getExtras().getString("num").equals("reduce")) {
						int num = Integer
								.parseInt(((com.jalralin.sharefriend.model.UserDetail) adapter.items
										.get(position)).getHobby());
						((com.jalralin.sharefriend.model.UserDetail) adapter.items
								.get(position)).setHobby((num - 1) + "");
					}
				}
				adapter.notifyDataSetChanged();
			} else if (intent.getExtras().getString("data").equals("praise")) {
				int position = intent.getExtras().getInt("position");
				if (!isValidPosition(position)) {
					return;
				}
				((com.jalralin.sharefriend.model.UserDetail) adapter.items
						.get(position)).setHobby(intent.getExtras().getString(
						"praise"));
				adapter.notifyDataSetChanged();
			}
		}
		
	}

}
