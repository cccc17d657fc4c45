/*
 * On click, dismisses the dialog stored on the OrderAdapter, which it reaches through the parent
 * OrderStatusClickListener.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
	final OrderStatusClickListener parent;

	DialogCloseListener(OrderStatusClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		this.parent.orderAdapter.dialog.dismiss();
	}
}
