/*
 * Opens the image list screen for picking a single image with clipping requested, then dismisses
 * the popup.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

final class RoofPickImageClickListener implements View.OnClickListener {
    final RoofActivity host;
    private final PopupWindow popupWindow;

    RoofPickImageClickListener(RoofActivity host,
                               PopupWindow popupWindow) {
        this.host = host;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, ImageListActivity.class);
        // Same "total" extra that ReleaseGoodsPickImageListener sends, here fixed at one picture
        // and paired with "clipping" set to true.
        intent.putExtra("total", 1);
        intent.putExtra("clipping", true);
        host.startActivity(intent);
        popupWindow.dismiss();
    }
}
