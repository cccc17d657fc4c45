/*
 * Confirm button of the cart delete dialog: closes the dialog, then asks CartApi to remove the
 * chosen item by its link for the cart's user, with the reply going to the activity's handler.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

import com.jalralin.sharefriend.api2.CartApi;

final class ShoppingDeleteConfirmListener implements View.OnClickListener {
    final ShoppingDeleteListener owner;
    private final int groupIndex;
    private final int itemIndex;

    ShoppingDeleteConfirmListener(ShoppingDeleteListener owner, int groupIndex, int itemIndex) {
        this.owner = owner;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.dialog.dismiss();
        // The indices were captured when the dialog opened, so cartGroups must not have shifted
        // since then.
        CartApi.getInstance().removeFromCart(owner.activity.handler, owner.activity.cartGroups.get(groupIndex).getItems().get(itemIndex).getLink(), owner.activity.cartData.getUserId());
    }
}
