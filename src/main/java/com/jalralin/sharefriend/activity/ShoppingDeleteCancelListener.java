/*
 * Cancel button of the cart delete dialog: closes the dialog held in ShoppingActivity.dialog and
 * leaves the cart untouched.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class ShoppingDeleteCancelListener implements View.OnClickListener {
    final ShoppingDeleteListener owner;

    ShoppingDeleteCancelListener(ShoppingDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.dialog.dismiss();
    }
}
