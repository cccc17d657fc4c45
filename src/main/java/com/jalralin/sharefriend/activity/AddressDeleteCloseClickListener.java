/*
 * Handles the popup's close button by dismissing the dialog stored on the owning listener's
 * activity, leaving the address list untouched.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class AddressDeleteCloseClickListener implements View.OnClickListener {

	final AddressDeleteDialogListener owner;

	AddressDeleteCloseClickListener(AddressDeleteDialogListener listener) {
		this.owner = listener;
	}

	@Override
	public final void onClick(View view) {
		owner.addressActivity.dialog.dismiss();
	}
}
