/*
 * Handles a tap on a child row's checkbox in ShoppingAdapter. It copies the box's new checked
 * state into the matching FriendInfo's enabled flag, then tells the adapter's child-checked
 * listener which group changed. The positions are fixed when the row is bound.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.jalralin.sharefriend.model.FriendInfo;
import com.jalralin.sharefriend.model.SelectableItem;

final class ChildCheckClickListener implements View.OnClickListener {
	private final int groupPosition;
	private final int childPosition;
	final ShoppingAdapter adapter;

	ChildCheckClickListener(ShoppingAdapter adapter, int groupPosition,
			int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		((FriendInfo) ((SelectableItem) this.adapter.groups
				.get(this.groupPosition)).getItems().get(this.childPosition))
				.setEnabled(((CheckBox) v).isChecked());
		// The adapter's childCheckedListener must be set before any tap, or this call throws.
		adapter.childCheckedListener.onChildChecked(this.groupPosition);
	}
}
