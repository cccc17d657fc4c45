package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalralin.sharefriend.activity.EditAddressActivity;
import com.jalralin.sharefriend.model.ReceiverInfo;

 final class AddressEditClickListener implements OnClickListener {
	final ReceiverAddressAdapter adapter;
	private final int position;

	AddressEditClickListener(ReceiverAddressAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context,EditAddressActivity.class);
		intent.putExtra("status", "edit");
		intent.putExtra("addressId", ((ReceiverInfo)adapter.addresses
				.get(position)).getTitle());
		intent.putExtra("name", ((ReceiverInfo)adapter.addresses
				.get(position)).getUrl());
		intent.putExtra("mobile", ((ReceiverInfo)adapter.addresses
				.get(position)).getImageUrl());
		intent.putExtra("address", ((ReceiverInfo)adapter.addresses
				.get(position)).getContent());
		intent.putExtra("isDefault", ((ReceiverInfo)adapter.addresses.get(position))
				.getAuthor());
		adapter.context.startActivity(intent);

	}

}
