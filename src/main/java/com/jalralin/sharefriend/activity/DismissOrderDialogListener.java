/*
 * Closes the order-details activity's dialog on click and does nothing else, so the order is left
 * unchanged.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class DismissOrderDialogListener implements View.OnClickListener {
    
    final OrderDetailsActivity activity;
    
    DismissOrderDialogListener(OrderDetailsActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
