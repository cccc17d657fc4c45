/*
 * Fetches the next page of shop search results when the list stops scrolling near its end, guarded
 * by the activity's initialized and loading flags.
 */
package com.jalralin.sharefriend.activity;

import android.widget.AbsListView;

import com.jalralin.sharefriend.api2.ShopService;

final class ShopsScrollListener implements android.widget.AbsListView.OnScrollListener {
    final ShopsActivity activity;

    ShopsScrollListener(ShopsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // True when the last visible position is among the final four items; with 20 items,
        // positions 16 to 19 qualify.
        boolean isEnd = (view.getLastVisiblePosition() == (view.getCount() - 4)) || (view.getLastVisiblePosition() == (view.getCount() - 3)) || (view.getLastVisiblePosition() == (view.getCount() - 2)) || (view.getLastVisiblePosition() == (view.getCount() - 1));

        if (scrollState == 0 && isEnd&&activity.initialized && !activity.loading) {
            // Set first so later idle events skip fetching until it is cleared.
            activity.loading = true;
            activity.page++;
            ShopService.getInstance().searchShops(activity.handler,activity.keyword,
                    String.valueOf(activity.page));
        }
    }

}
