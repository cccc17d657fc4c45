/*
 * Click handler that only dismisses the order-details activity's dialog and calls no order
 * service.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class DismissOrderCancelListener implements View.OnClickListener {
    
    final OrderDetailsActivity activity;
    
    DismissOrderCancelListener(OrderDetailsActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
