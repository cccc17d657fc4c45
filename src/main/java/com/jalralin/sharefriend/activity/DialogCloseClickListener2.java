package com.jalralin.sharefriend.activity;

import android.view.View;

final class DialogCloseClickListener2 implements View.OnClickListener {

	final AddressDeleteDialogListener owner;

	DialogCloseClickListener2(AddressDeleteDialogListener listener) {
		this.owner = listener;
	}

	@Override
	public final void onClick(View view) {
		owner.addressActivity.dialog.dismiss();
	}
}
