/*
 * Starts a screen for a tapped search-history row, choosing the target activity from the adapter's
 * mode and passing the row's string as the history extra.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.SearchsActivity;
import com.jalralin.sharefriend.activity.ShopsActivity;

/**
 * 点击事件监听器
 *  
 */
final class HistoryClickListener implements View.OnClickListener {

	final SearchHistoryAdapter adapter;

	private final int position;

	HistoryClickListener(SearchHistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Mode 1 opens SearchsActivity and mode 2 opens ShopsActivity; any other value, including
		// the default 0 when setMode was never called, makes a tap do nothing.
		switch (adapter.mode) {
		case 1:
			Intent intent = new Intent(adapter.activity, SearchsActivity.class);
			intent.putExtra("history", (String) adapter.items.get(position));
			adapter.activity.startActivity(intent);
			break;
		case 2:
			 Intent intent2 = new Intent(adapter.activity, ShopsActivity.class);
			intent2.putExtra("history", (String) adapter.items.get(position));
			adapter.activity.startActivity(intent2);
			break;
		}
	}
}
