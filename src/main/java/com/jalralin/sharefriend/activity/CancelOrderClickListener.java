/*
 * Dismisses the order-details dialog, then asks the order service to confirm receipt; the reply
 * goes to the activity's handler.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

import com.jalralin.sharefriend.api2.OrderService;

final class CancelOrderClickListener implements View.OnClickListener {
    
    final OrderDetailsActivity activity;
    
    CancelOrderClickListener(OrderDetailsActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
        // Only the first order's title is sent, so an empty orders list makes get(0) throw.
        OrderService.getInstance().confirmReceipt(activity.handler, activity.user.getUrl(), activity.orders.get(0).getTitle());
    }
    
}
