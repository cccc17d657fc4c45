package com.jalralin.sharefriend.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class AddressDeleteClickListener implements OnClickListener {
	final ReceiverAddressAdapter adapter;
	private final int position;

	AddressDeleteClickListener(ReceiverAddressAdapter adapter,
			int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.deleteListener.onItemClick(position);

	}

}
