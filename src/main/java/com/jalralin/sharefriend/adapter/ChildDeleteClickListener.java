/*
 * Reports a tap on a child row's close button to the adapter's child-delete listener. It passes
 * the group and child positions fixed at bind time and leaves the actual removal to that listener.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

final class ChildDeleteClickListener implements View.OnClickListener {
	private final int groupPosition;
	private final int childPosition;
	final ShoppingAdapter adapter;

	ChildDeleteClickListener(ShoppingAdapter adapter, int groupPosition,
			int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		adapter.childDeleteListener.onChildDelete(this.groupPosition,
				this.childPosition);
	}
}
