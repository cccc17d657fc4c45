/*
 * Starts ClassificationActivity for a tapped commodity row. It sends a numeric "id" computed from
 * the row position and the entry's name as "typeId".
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.ClassificationActivity;
import com.jalralin.sharefriend.model.SettingsEntry;

final class CommodityClickListener implements View.OnClickListener {
	final CommodityAdapter adapter;
	private final int position;

	CommodityClickListener(CommodityAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity,
				ClassificationActivity.class);
		// Position 0 sends id 14 and position 9 sends id 23.
		intent.putExtra("id", this.position + 1 + 13);
		intent.putExtra("typeId",
				((SettingsEntry) adapter.items
						.get(this.position)).getName());
		adapter.activity.startActivity(intent);
	}
}
