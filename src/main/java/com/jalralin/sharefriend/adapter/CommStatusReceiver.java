/*
 * Updates one CommListAdapter row when a mmh.comm.admins broadcast arrives. The positions extra
 * picks the row, and the comms extra chooses the row's new member-count value before the adapter
 * redraws.
 */
package com.jalralin.sharefriend.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalralin.sharefriend.model.GroupInfo;

final class CommStatusReceiver extends BroadcastReceiver {

	final CommListAdapter adapter;

	CommStatusReceiver(CommListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getExtras() != null && intent.getExtras().getString("comms") != null) {
			int Position = intent.getExtras().getInt("positions");
			// Out-of-range positions are ignored; getInt returns 0 when the extra is absent, so
			// that case targets row 0.
			if (adapter.items == null || Position < 0 || Position >= adapter.items.size()) {
				return;
			}
			// upcomm stores "1" and downcomm stores "2", which the adapter shows as 下架 and 上架; any
			// other value changes nothing.
			if (intent.getExtras().getString("comms").equals("upcomm")) {
				((GroupInfo) adapter.items.get(Position)).setMemberCount("1");
				adapter.notifyDataSetChanged();
			} else if (intent.getExtras().getString("comms").equals("downcomm")) {
				((GroupInfo) adapter.items.get(Position)).setMemberCount("2");
				adapter.notifyDataSetChanged();
			}
		}
	}
}
