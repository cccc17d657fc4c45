/*
 * Loads the next page of shop goods when the list comes to rest with its last row visible and the
 * activity reports that more goods remain.
 */
package com.jalralin.sharefriend.activity;

import android.widget.AbsListView;

import com.jalralin.sharefriend.api2.ShopService;

final class ShopScrollListener implements android.widget.AbsListView.OnScrollListener {
    final ShopActivity activity;

    ShopScrollListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state 0 is idle. With 20 rows, the last visible position must be 19; page then
        // goes from, say, 1 to 2, and that page is requested with the current keyword.
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && activity.hasMore) {
            activity.page++;
            ShopService.getInstance().getShopGoodsByType(activity.handler, String.valueOf(activity.page), activity.userId, activity.keyword);
        }
    }

}
