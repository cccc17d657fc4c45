/*
 * Dismisses the dialog and routes by the launching intent's "activity" extra. "Order" reopens
 * OrderDetailsActivity with orderNum, call and order copied over. "OrderObligations" picks
 * OrderActivity or OrderManagementActivity by calls 1 or 2. finishAll runs in every case.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;

final class SettlementOrderClickListener implements View.OnClickListener {
    final SettlementActivity host;

    SettlementOrderClickListener(SettlementActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dialog.dismiss();
        // A missing "activity" extra skips all navigation and falls through to finishAll.
        if (host.getIntent().getExtras().getString("activity") != null) {
            if (host.getIntent().getExtras().getString("activity").equals("Order")) {
                Intent intent = new Intent(host, OrderDetailsActivity.class);
                intent.putExtra("orderNum", host.getIntent().getExtras().getString("orderNum"));//订单号
                intent.putExtra("call", host.getIntent().getExtras().getInt("call"));
                intent.putExtra("order", host.getIntent().getExtras().getInt("order"));
                host.startActivity(intent);
            } else if (host.getIntent().getExtras().getString("activity").equals("OrderObligations")) {
                // A "calls" value other than 1 or 2, including the 0 returned when absent, starts
                // nothing.
                if (host.getIntent().getExtras().getInt("calls") == 1) {
                    Intent intent = new Intent(host, OrderActivity.class);
                    host.startActivity(intent);
                } else if (host.getIntent().getExtras().getInt("calls") == 2) {
                    Intent intent = new Intent(host, OrderManagementActivity.class);
                    host.startActivity(intent);
                }
            }
        }
        host.finishAll();
    }
}
