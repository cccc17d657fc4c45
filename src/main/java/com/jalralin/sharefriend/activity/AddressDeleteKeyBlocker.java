/*
 * Consumes every key event sent to the delete dialog by returning true, so Back and other keys
 * never close it.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AddressDeleteKeyBlocker implements DialogInterface.OnKeyListener {

	final AddressDeleteDialogListener owner;

	AddressDeleteKeyBlocker(AddressDeleteDialogListener listener) {
		owner = listener;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface,
			int keyCode, KeyEvent event) {
		return true;
	}
}
