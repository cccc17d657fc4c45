/*
 * Consumes every key event for a dialog: onKey always returns true, so the back key cannot dismiss
 * a dialog built with setCancelable(false).
 */
package com.jalralin.sharefriend.adapter;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BlockBackKeyListener implements DialogInterface.OnKeyListener {
	final OrderStatusClickListener parent;

	BlockBackKeyListener(OrderStatusClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}
}
