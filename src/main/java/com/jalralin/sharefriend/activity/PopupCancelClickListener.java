/*
 * Cancel button for a popup on the add-model screen: a click closes the popup and changes nothing
 * else on the screen.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

final class PopupCancelClickListener implements OnClickListener {
    final AddModelActivity activity2;
    private final PopupWindow popupWindow;

    PopupCancelClickListener(AddModelActivity activity, PopupWindow popupWindow2) {
        this.activity2 = activity;
        this.popupWindow = popupWindow2;
    }

    @Override
    public final void onClick(View v) {
        this.popupWindow.dismiss();
    }
}
