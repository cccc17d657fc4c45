/*
 * Opens the url captured at construction through AppUtils.openLink, with the shop activity as
 * context, each time the bound view is clicked.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

import com.jalralin.sharefriend.util.AppUtils;

final class ShopLinkClickListener implements View.OnClickListener {
    final ShopActivity activity;
    private final String url;

    ShopLinkClickListener(ShopActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openLink(url, activity);
    }
}
