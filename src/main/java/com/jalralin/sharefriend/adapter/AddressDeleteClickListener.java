/*
 * Click handler that reports the row position captured at construction to the owning adapter's
 * defaultListener through onDefault; the clicked view itself is ignored.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class AddressDeleteClickListener implements OnClickListener {
	final AddressAdapter adapter;
	private final int position;

	AddressDeleteClickListener(AddressAdapter adapter,
			int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.defaultListener.onDefault(position);

	}

}
