/*
 * Makes the tapped SpecAdapter entry the only active one. An inactive entry clears every flag and
 * then activates itself. Tapping the already-active entry keeps it active. Either way, the adapter
 * redraws and reports the position to itemCheckListener.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

import com.jalralin.sharefriend.model.StatusInfo;

final class ItemSelectClickListener implements View.OnClickListener {
	private final int position;
	final SpecAdapter adapter;
	ItemSelectClickListener(SpecAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!((StatusInfo) adapter.items.get(this.position)).isActive()) {
			for (int i = 0; i < adapter.items.size(); i++) {
				((StatusInfo) adapter.items.get(i)).setActive(false);
			}
			((StatusInfo) adapter.items.get(this.position)).setActive(true);
		}
		adapter.notifyDataSetChanged();
		adapter.itemCheckListener.onItemCheck(position);
	}
}
