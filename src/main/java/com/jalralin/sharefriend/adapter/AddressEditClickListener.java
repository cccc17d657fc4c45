/*
 * Opens EditAddressActivity for one address row with a status extra of "edit", copying the id,
 * name, mobile, address and default flag of the AddressInfo at the captured position into intent
 * extras.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalralin.sharefriend.activity.EditAddressActivity;
import com.jalralin.sharefriend.model.AddressInfo;

 final class AddressEditClickListener implements OnClickListener {
	final AddressAdapter adapter;
	private final int position;

	AddressEditClickListener(AddressAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context,EditAddressActivity.class);
		intent.putExtra("status", "edit");
		// Each extra reads adapter.addresses again when the click happens, so the values match the
		// list at that moment, and the position must still be in range then.
		intent.putExtra("addressId", ((AddressInfo)adapter.addresses
				.get(position)).getId());
		intent.putExtra("name", ((AddressInfo)adapter.addresses
				.get(position)).getName());
		intent.putExtra("mobile", ((AddressInfo)adapter.addresses
				.get(position)).getMobile());
		intent.putExtra("address", ((AddressInfo)adapter.addresses
				.get(position)).getAddress());
		intent.putExtra("isDefault", ((AddressInfo)adapter.addresses.get(position))
				.getIsDefault());
		adapter.context.startActivity(intent);

	}

}
