/*
 * Applies an address picked elsewhere to the settlement screen. When the "setting" extra equals
 * "true", it stores the address id and fills the address, name and mobile views. It then sends the
 * id to ReferralManager.setOrderAddress with a title taken from the first order item.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalralin.sharefriend.api2.ReferralManager;
import com.jalralin.sharefriend.model.GoodsInfo;

final class SettlementSettingReceiver extends BroadcastReceiver {
    final SettlementActivity host;

    SettlementSettingReceiver(SettlementActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // The extras bundle and its "setting" string must be non-null here; any value other than
        // "true" is ignored.
        if (extras.getString("setting").equals("true")) {
            host.addressId = intent.getExtras().getString("id");
            host.addressText.setText(intent.getExtras().getString("address"));
            host.nameText.setText(intent.getExtras().getString("name"));
            host.mobileText.setText(intent.getExtras().getString("mobile"));
            // The first item's author is used unless it is the literal string "null", in which
            // case its title is used; orders must hold at least one item.
            String title = ((GoodsInfo) host.orders.get(0)).getAuthor().equals("null") ? ((GoodsInfo) host.orders.get(0)).getTitle() : ((GoodsInfo) host.orders.get(0)).getAuthor();
            ReferralManager.getInstance().setOrderAddress(host.handler, host.user.getUserId(), title, intent.getExtras().getString("id"));
        }
    }
}
