/*
 * Handles a click on a CommListAdapter row by sending a local broadcast with the action
 * "mmh.comm.admin" or by showing a toast. It reads the status string of the item at statusPosition
 * and the member-count string of the item at position, both from the owner's items list. The
 * broadcast carries the command, the group id and the position.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.jalralin.sharefriend.model.GroupInfo;

final class PublishClickListener implements View.OnClickListener {
	/**
	 * The status check uses this index, while the member count and group id come from position, so
	 * the two may refer to different items.
	 */
	private final int statusPosition;
	private final int position;
	final CommListAdapter owner;

	PublishClickListener(CommListAdapter owner, int statusPosition, int position) {
		this.owner = owner;
		this.statusPosition = statusPosition;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		Intent intent2;
		if ((!((GroupInfo) owner.items.get(statusPosition))
				.getStatus().equals("null"))
				&& (!((GroupInfo) owner.items
						.get(statusPosition)).getStatus()
						.equals("0"))) {

			// For example, status "1" with count "2" sends "uparticulator" and count "1" sends
			// "downarticulator". Any other count, such as "3", sends nothing and shows no toast.
			if (((GroupInfo) owner.items
					.get(position)).getMemberCount().equals("2")) {
				Intent intent = new Intent("mmh.comm.admin");

				intent.putExtra("comm", "uparticulator");
				intent.putExtra("commId", ((GroupInfo) owner.items.get(position))
						.getGroupId());
				intent.putExtra("position", position);
				// LocalBroadcastManager delivers the intent only to receivers registered in this
				// app's process.
				LocalBroadcastManager.getInstance(owner.activity).sendBroadcast(intent);
			} else if (((GroupInfo) owner.items
					.get(position)).getMemberCount().equals("1")) {
				intent2 = new Intent("mmh.comm.admin");

				intent2.putExtra("comm", "downarticulator");
				intent2.putExtra("commId", ((GroupInfo) owner.items.get(position))
						.getGroupId());
				intent2.putExtra("position", position);
				LocalBroadcastManager.getInstance(owner.activity).sendBroadcast(intent2);
			}

		}else if ((((GroupInfo) owner.items.get(position))
				.getMemberCount().equals("1"))) {
			// with a status of "null" or "0" the item may only be taken down
			intent2 = new Intent("mmh.comm.admin");

			intent2.putExtra("comm", "downarticulator");
			intent2.putExtra("commId", ((GroupInfo) owner.items.get(position))
					.getGroupId());
			intent2.putExtra("position", position);
			LocalBroadcastManager.getInstance(owner.activity).sendBroadcast(intent2);
		} else {
			// This is reached when the status is "null" or "0" and the count is not "1". For
			// example, count "2" sends no broadcast.
			Toast.makeText(owner.activity,
					"库存为0不能上架，请先修改库存后在进行操作！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
