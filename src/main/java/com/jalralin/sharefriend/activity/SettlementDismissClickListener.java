/*
 * Click handler that only dismisses the host's dialog; the settlement screen itself stays open.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class SettlementDismissClickListener implements View.OnClickListener {
    final SettlementActivity host;

    SettlementDismissClickListener(SettlementActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dialog.dismiss();
    }
}
