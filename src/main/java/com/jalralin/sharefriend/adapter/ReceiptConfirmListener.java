/*
 * Handles the confirm button of the receipt dialog opened in mode 0 for an "applying" extra. It
 * first dismisses OrderAdapter's dialog, then calls OrderService.agreeRefund with the adapter's
 * handler and status and the record title at the captured position.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

import com.jalralin.sharefriend.api2.OrderService;
import com.jalralin.sharefriend.model.ShareRecord;

final class ReceiptConfirmListener implements View.OnClickListener {
	final private int position;
	final OrderStatusClickListener parent;

	ReceiptConfirmListener(OrderStatusClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is dismissed before the request, so it is closed however agreeRefund
		// proceeds.
		parent.orderAdapter.dialog.dismiss();
		OrderService.getInstance().agreeRefund(parent.orderAdapter.handler, parent.orderAdapter.status,
				((ShareRecord) parent.orderAdapter.orders.get(position)).getTitle());
	}
}
