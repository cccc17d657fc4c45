/*
 * Picks an address for the caller. It marks only the checked entry enabled and redraws the list,
 * then broadcasts the entry's id, address, name and mobile on the "mmh.edits.address" action with
 * setting "true". Finally it calls finishAll on the activity.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;

import com.jalralin.sharefriend.adapter.AddressAdapter.OnItemCheckListener;
import com.jalralin.sharefriend.model.AddressInfo;

final class AddressPickListener implements OnItemCheckListener {

	final AddressActivity addressActivity;

	AddressPickListener(AddressActivity activity) {
		this.addressActivity = activity;
	}

	@Override
	public final void onCheck(int position) {
		for (int i = 0; i < addressActivity.addresses.size(); i++)
			((AddressInfo) addressActivity.addresses.get(i)).setEnabled(false);
		((AddressInfo) addressActivity.addresses.get(position)).setEnabled(true);
		addressActivity.adapter.notifyDataSetChanged();
		Intent intent = new Intent("mmh.edits.address");
		intent.putExtra("setting", "true");
		intent.putExtra("id",
				((AddressInfo) addressActivity.addresses.get(position)).getId());
		intent
				.putExtra("address", ((AddressInfo) addressActivity.addresses
						.get(position)).getAddress());
		intent.putExtra("name",
				((AddressInfo) addressActivity.addresses.get(position)).getName());
		intent.putExtra("mobile",
				((AddressInfo) addressActivity.addresses.get(position))
						.getMobile());
		// The broadcast goes out before finishAll, so it is sent while the activity is still
		// running.
		addressActivity.sendBroadcast(intent);
		addressActivity.finishAll();
	}

}
