/*
 * Key listener that reports every key as handled. While it is set, key presses, the back key
 * included, never reach the dialog's default handling.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SettlementDialogKeyListener implements DialogInterface.OnKeyListener {
    final SettlementActivity host;

    SettlementDialogKeyListener(SettlementActivity host) {
        this.host = host;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
