package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.adapter.AddressAdapter.OnItemEditListener;
import com.jalralin.sharefriend.api2.AddressApi;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.ShareDetail;

final class AddressDefaultListener implements OnItemEditListener {

	final AddressActivity addressActivity;

	AddressDefaultListener(AddressActivity activity) {
		this.addressActivity = activity;
	}

	@Override
	public final void onEdit(int position) {
		for (int j = 0; j < addressActivity.addresses.size(); j++)
			((ShareDetail) addressActivity.addresses.get(j)).setAuthor("0");
		((ShareDetail) addressActivity.addresses.get(position))
				.setAuthor("1");
		AddressApi
				.getInstance()
				.updateAddress(
						addressActivity.identifier,
						((ShareDetail) addressActivity.addresses.get(position)).getTitle(),
						UserManager.getInstance().getCurrentUser().getUserId(),
						((ShareDetail) addressActivity.addresses.get(position))
								.getUrl(),
						((ShareDetail) addressActivity.addresses.get(position))
								.getImageUrl(),
						((ShareDetail) addressActivity.addresses.get(position))
								.getContent(),
						((ShareDetail) addressActivity.addresses.get(position))
								.getAuthor());
	}
}
