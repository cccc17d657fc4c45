/*
 * Key listener for an EditAddressActivity dialog that returns true for every key. All key events,
 * Back included, are consumed, so Back cannot close the dialog.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final EditAddressActivity activity;

    DialogBackKeyListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
        KeyEvent event) {
        return true;
    }
}
