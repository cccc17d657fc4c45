/*
 * Opens the image list screen so more pictures can be picked, passing how many may still be
 * chosen, then closes the popup.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

final class ReleaseGoodsPickImageListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    final ReleaseGoodsActivity host;

    ReleaseGoodsPickImageListener(ReleaseGoodsActivity host,
                                  PopupWindow popupWindow) {
        this.host = host;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, ImageListActivity.class);
        // The limit is 9 images in all: with 4 paths already held the picker is told 5 remain, and
        // a null list counts as none chosen.
        if (host.imagePaths != null) {
            intent.putExtra("total", 9 - host.imagePaths.size());
        } else {
            intent.putExtra("total", 9);
        }
        host.startActivity(intent);
        popupWindow.dismiss();
    }
}
