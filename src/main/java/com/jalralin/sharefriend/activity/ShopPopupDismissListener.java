/*
 * Closes the shop's category popup and sets the class layout background back to white, leaving the
 * page, the keyword and the loaded goods unchanged.
 */
package com.jalralin.sharefriend.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

final class ShopPopupDismissListener implements View.OnClickListener {
    final ShopActivity activity;
    private final PopupWindow popup;

    ShopPopupDismissListener(ShopActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
        activity.classLayout.setBackgroundColor(Color.parseColor("#ffffff"));
    }
}
