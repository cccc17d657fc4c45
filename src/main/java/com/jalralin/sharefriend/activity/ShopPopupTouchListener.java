/*
 * Dismisses the shop popup, if it is showing, on any touch of the bound view.
 */
package com.jalralin.sharefriend.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class ShopPopupTouchListener implements View.OnTouchListener {
    final ShopActivity activity;
    private final PopupWindow popup;

    ShopPopupTouchListener(ShopActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (popup.isShowing()) {
            popup.dismiss();
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch as
        // usual.
        return false;
    }

}
