/*
 * Dismisses the confirmation dialog, reached through the adapter of the button listener that built
 * it, without confirming anything.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener
{
	private final OrderButtonClickListener buttonListener;

	DialogCloseClickListener(OrderButtonClickListener listener)
	{
		this.buttonListener = listener;
	}

	@Override
	public final void onClick(View v)
	{
		buttonListener.adapter.dialog.dismiss();
	}
}
