/*
 * Confirms receipt of one order. It dismisses the adapter's current dialog, then asks OrderService
 * to confirm using the adapter's handler and user id from setChatParams and the order's title.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

import com.jalralin.sharefriend.api2.OrderService;
import com.jalralin.sharefriend.model.ShareRecord;

final class ReceiptConfirmClickListener implements View.OnClickListener
{
	private final int position;
	private final OrderButtonClickListener buttonListener;

	ReceiptConfirmClickListener(OrderButtonClickListener listener, int position)
	{
		this.buttonListener = listener;
		this.position = position;
	}

	@Override
	public final void onClick(View v)
	{
		buttonListener.adapter.dialog.dismiss();
		OrderService.getInstance().confirmReceipt(buttonListener.adapter.handler, buttonListener.adapter.userId, ((ShareRecord)buttonListener.adapter.orders.get(position)).getTitle());
	}
}
