/*
 * Forwards a click on an AddressAdapter row to that adapter's checkListener, passing the row index
 * fixed when this listener was created.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final AddressAdapter host;
    private final int position;

    ItemClickListener(AddressAdapter adapter, int index) {
        this.host = adapter;
        this.position = index;
    }

    public final void onClick(View v) {
        this.host.checkListener.onCheck(this.position);
    }
}
