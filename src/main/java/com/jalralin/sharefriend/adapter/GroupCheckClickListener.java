/*
 * Handles a tap on a group header's checkbox. It stores the new checked state in the
 * SelectableItem's selected flag, then reports the position and state to the adapter's group-click
 * listener, which must be set before any tap.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.jalralin.sharefriend.model.SelectableItem;

final class GroupCheckClickListener implements View.OnClickListener {
	private final int position;
	final ShoppingAdapter adapter;
	
	GroupCheckClickListener(ShoppingAdapter adapter, int position) {
		this.position = position;
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		((SelectableItem) adapter.groups.get(this.position))
				.setSelected(((CheckBox) v).isChecked());
		adapter.groupClickListener.onGroupClick(this.position,
				((CheckBox) v).isChecked());
	}
}
