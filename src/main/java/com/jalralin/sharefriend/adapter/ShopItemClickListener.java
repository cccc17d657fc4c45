/*
 * Opens ShopActivity for one shop row, passing that shop's user id under the "userid" extra. The
 * shop is read from the adapter's list by the stored index at click time, so it reflects the list
 * as it is then, not as it was when the row was bound.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.ShopActivity;
import com.jalralin.sharefriend.model.StyleInfo;

final class ShopItemClickListener implements View.OnClickListener {
    final ShopAdapter adapter;
    private final int position;

    ShopItemClickListener(ShopAdapter adapter, int index) {
        this.adapter = adapter;
        this.position = index;
    }

    public final void onClick(View v) {
        Intent i = new Intent(this.adapter.activity, ShopActivity.class);
        i.putExtra("userid", ((StyleInfo) this.adapter.shops.get(this.position)).getUserId());
        this.adapter.activity.startActivity(i);
    }
}
