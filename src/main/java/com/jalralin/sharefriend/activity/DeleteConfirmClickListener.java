/*
 * Confirms an address deletion: dismisses the shared dialog and asks AddressApi to delete the
 * address at the captured position for the current user, with the reply going to the activity's
 * handler.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

import com.jalralin.sharefriend.api2.AddressApi;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.AddressInfo;

final class DeleteConfirmClickListener implements View.OnClickListener {

	final AddressDeleteDialogListener owner;
	private final int position;

	DeleteConfirmClickListener(AddressDeleteDialogListener listener, int position) {
		this.owner = listener;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		owner.addressActivity.dialog.dismiss();
		// position was fixed when the dialog opened, so it indexes whatever entry sits there at
		// click time.
		AddressApi.getInstance().deleteAddress(owner.addressActivity.handler, UserManager.getInstance().getCurrentUser().getUserId(),((AddressInfo) owner.addressActivity.addresses.get(this.position)).getId());
	}
}
