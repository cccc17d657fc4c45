/*
 * Click handler for a popup option that calls the host's openCamera and then dismisses the popup.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.PopupWindow;

final class RoofCancelClickListener implements View.OnClickListener {
    final RoofActivity host;
    private final PopupWindow popupWindow;

    RoofCancelClickListener(RoofActivity host,
                            PopupWindow popupWindow) {
        this.host = host;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        host.openCamera();
        // The camera is started before the popup is closed.
        popupWindow.dismiss();
    }
}
