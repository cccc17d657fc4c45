/*
 * Click handler that only dismisses the popup window it was built with, leaving the host's fields
 * as they are.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.PopupWindow;

final class ReleaseGoodsDismissListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    final ReleaseGoodsActivity host;

    ReleaseGoodsDismissListener(ReleaseGoodsActivity host,
                                PopupWindow popupWindow) {
        this.host = host;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
