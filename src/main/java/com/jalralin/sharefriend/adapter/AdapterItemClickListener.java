/*
 * Forwards a click on a row to the owning AddressAdapter's editListener, passing the row position
 * captured when the listener was built.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

final class AdapterItemClickListener implements View.OnClickListener {
	private final int position;
	final AddressAdapter parent;

	AdapterItemClickListener(AddressAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.parent.editListener.onEdit(position);
	}
}
