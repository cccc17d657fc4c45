/*
 * Key listener that consumes every key event by returning true, so no key press, back included,
 * gets the dialog's default handling.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SettlementPopupKeyListener implements DialogInterface.OnKeyListener {
    final SettlementActivity host;

    SettlementPopupKeyListener(SettlementActivity host) {
        this.host = host;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
