/*
 * Resets a shop screen's goods filter on click: closes the popup, clears the activity's page and
 * keyword, and turns the class layout white.
 */
package com.jalralin.sharefriend.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import com.jalralin.sharefriend.api2.ShopService;

final class ShopPopupResetListener implements View.OnClickListener {
    final ShopActivity activity;
    private final PopupWindow popup;

    ShopPopupResetListener(ShopActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
        activity.page = 1;
        activity.keyword = "";
        activity.classLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        // Requests page "1" for the current user with an empty last argument, matching the page
        // just reset to 1.
        ShopService.getInstance().getShopGoodsByType(activity.handler, "1", activity.userId, "");
    }
}
