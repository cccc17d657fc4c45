package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyBlocker2 implements DialogInterface.OnKeyListener {

	final AddressDeleteDialogListener owner;

	DialogKeyBlocker2(AddressDeleteDialogListener listener) {
		owner = listener;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface,
			int keyCode, KeyEvent event) {
		return true;
	}
}
