/*
 * Reloads the address list when a broadcast carries the extra update equal to "true", asking
 * AddressApi for the current user's addresses with replies sent to the activity's handler; any
 * other value is ignored.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalralin.sharefriend.api2.AddressApi;
import com.jalralin.sharefriend.api2.UserManager;

final class AddressUpdateReceiver extends BroadcastReceiver {

	final AddressActivity addressActivity;

	AddressUpdateReceiver(AddressActivity activity) {
		this.addressActivity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String str = intent.getExtras().getString("update");
		if (str.equals("true")) {
			AddressApi.getInstance().fetchAddresses(addressActivity.handler,
					UserManager.getInstance().getCurrentUser().getUserId());
		}
	}
}
