/*
 * On click, dismisses OrderAdapter's current dialog, reached through the parent
 * OrderStatusClickListener, exactly as DialogCloseListener does.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	final OrderStatusClickListener parent;

	DialogDismissListener(OrderStatusClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		this.parent.orderAdapter.dialog.dismiss();
	}
}
