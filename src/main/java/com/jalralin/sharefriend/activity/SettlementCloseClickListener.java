/*
 * Click handler that only dismisses the host's dialog, leaving the settlement screen open.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class SettlementCloseClickListener implements View.OnClickListener {
    final SettlementActivity host;

    SettlementCloseClickListener(SettlementActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dialog.dismiss();
    }
}
