package com.jalralin.sharefriend.activity;

import android.content.Intent;

import com.jalralin.sharefriend.adapter.AddressAdapter.OnItemCheckListener;
import com.jalralin.sharefriend.model.ShareDetail;

final class AddressPickListener implements OnItemCheckListener {

	final AddressActivity addressActivity;

	AddressPickListener(AddressActivity activity) {
		this.addressActivity = activity;
	}

	@Override
	public final void onCheck(int position) {
		for (int i = 0; i < addressActivity.addresses.size(); i++)
			((ShareDetail) addressActivity.addresses.get(i)).setEnabled(false);
		((ShareDetail) addressActivity.addresses.get(position)).setEnabled(true);
		addressActivity.adapter.notifyDataSetChanged();
		Intent intent = new Intent("mmh.edits.address");
		intent.putExtra("setting", "true");
		intent.putExtra("id",
				((ShareDetail) addressActivity.addresses.get(position)).getTitle());
		intent
				.putExtra("address", ((ShareDetail) addressActivity.addresses
						.get(position)).getContent());
		intent.putExtra("name",
				((ShareDetail) addressActivity.addresses.get(position)).getUrl());
		intent.putExtra("mobile",
				((ShareDetail) addressActivity.addresses.get(position))
						.getImageUrl());
		addressActivity.sendBroadcast(intent);
		addressActivity.finishAll();
	}

}
