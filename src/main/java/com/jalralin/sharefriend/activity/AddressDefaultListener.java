/*
 * Makes the tapped address the sole default. It clears every entry's isDefault flag to "0" in the
 * activity's shared addresses list and sets the chosen entry to "1". It then sends that address's
 * full record to AddressApi.updateAddress, and the activity's handler receives the reply.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.adapter.AddressAdapter.OnItemEditListener;
import com.jalralin.sharefriend.api2.AddressApi;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.AddressInfo;

final class AddressDefaultListener implements OnItemEditListener {

	final AddressActivity addressActivity;

	AddressDefaultListener(AddressActivity activity) {
		this.addressActivity = activity;
	}

	@Override
	public final void onEdit(int position) {
		// Resetting every flag first leaves exactly one entry, the one at position, holding "1";
		// the request below reads that "1" back from the entry.
		for (int j = 0; j < addressActivity.addresses.size(); j++)
			((AddressInfo) addressActivity.addresses.get(j)).setIsDefault("0");
		((AddressInfo) addressActivity.addresses.get(position))
				.setIsDefault("1");
		AddressApi
				.getInstance()
				.updateAddress(
						addressActivity.handler,
						((AddressInfo) addressActivity.addresses.get(position)).getId(),
						UserManager.getInstance().getCurrentUser().getUserId(),
						((AddressInfo) addressActivity.addresses.get(position))
								.getName(),
						((AddressInfo) addressActivity.addresses.get(position))
								.getMobile(),
						((AddressInfo) addressActivity.addresses.get(position))
								.getAddress(),
						((AddressInfo) addressActivity.addresses.get(position))
								.getIsDefault());
	}
}
