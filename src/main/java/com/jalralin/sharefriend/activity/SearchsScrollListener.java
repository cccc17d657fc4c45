/*
 * Loads the next page of search results when the list comes to rest near its end, by advancing the
 * host activity's paging fields and asking the search service to send results to the host's
 * handler.
 */
package com.jalralin.sharefriend.activity;

import android.widget.AbsListView;

import com.jalralin.sharefriend.api2.GoodsSearchService;

final class SearchsScrollListener implements AbsListView.OnScrollListener {
    final SearchsActivity host;

    SearchsScrollListener(SearchsActivity host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only once scrolling settles; with 20 items, a last visible position from 16 to
        // 19 triggers a load.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 当不滚动时
            if (view.getLastVisiblePosition() == view.getCount() - 4 || view.getLastVisiblePosition() == view.getCount() - 3 ||
                    view.getLastVisiblePosition() == view.getCount() - 2 || view.getLastVisiblePosition() == view.getCount() - 1) {
                if (host.hasMore && !host.loading) {
                    // Set before the request, so further idle events start no request while
                    // loading stays true.
                    host.loading = true;
                    host.page += 1;
                    // The query comes from the launching intent's "history" extra.
                    GoodsSearchService.getInstance().searchGoods(host.handler, host.getIntent().getExtras().getString("history"), host.sortField, host.sortOrder + "", String.valueOf(host.page));
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
