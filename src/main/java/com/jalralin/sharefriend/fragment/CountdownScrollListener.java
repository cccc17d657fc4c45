/*
 * Scroll listener for HomeFragment's goods list. When scrolling stops near the end it requests the
 * next page, and it shows the return-to-top button once the list has moved. It works on the
 * fragment's loading, hasMore and currentPage fields: loading gates the request and is cleared
 * here after each trigger.
 */
package com.jalralin.sharefriend.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.jalralin.sharefriend.api2.ListApi;
import com.jalralin.wzh.R;

final class CountdownScrollListener implements AbsListView.OnScrollListener {
    final HomeFragment owner;

    CountdownScrollListener(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 滚动到底部，继续加载新的内容
            if (owner.loading) {
                // Matches when the last visible position is among the final four rows. For
                // example, a count of 30 matches positions 26 to 29.
                if ((view.getLastVisiblePosition() == ((view.getCount() - 4)))
                        || (view.getLastVisiblePosition() == view
                        .getCount() - 3)
                        || (view.getLastVisiblePosition() == view
                        .getCount() - 2)
                        || (view.getLastVisiblePosition() == view
                        .getCount() - 1)) {
                    if (owner.hasMore) {
                        // The page number is raised before the request and sent as a string.
                        owner.currentPage++;
                        ListApi.getInstance().requestGoods(owner.handler,
                                owner.currentPage + "");
                    }
                    // Cleared even when there are no more pages, so nothing fires again until
                    // loading is set true elsewhere.
                    owner.loading = false;
                }
            }
            // The button is visible once the last visible position is past 1, and hidden
            // otherwise.
            if (view.getLastVisiblePosition() > 1) {
                owner.findView(R.id.return_top).setVisibility(View.VISIBLE);
            } else {
                owner.findView(R.id.return_top).setVisibility(View.GONE);
            }

        }
    }
}
