/*
 * Consumes every key event on the cart delete dialog, back included, by returning true, so
 * together with setCancelable(false) no key can close it.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ShoppingDialogKeyListener implements DialogInterface.OnKeyListener {
    final ShoppingDeleteListener owner;

    ShoppingDialogKeyListener(ShoppingDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
