/*
 * Pull-to-refresh for HistoryActivity's share list. It pages by a cursor value instead of page
 * numbers. Refresh calls AlbumManager.fetchShareList with "0" and ">", load-more with the last
 * listed item's title and "<", and both use pageSize as the count.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.api2.AlbumManager;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;

import java.util.ArrayList;

final class HistoryRefreshListener implements PullToRefreshBase.OnPullRefreshListener {
    final HistoryActivity activity;

    HistoryRefreshListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        ArrayList items = this.activity.adapter.getItems();
        if ((items != null) && (items.size() > 0)) {
            // The last item's title serves as the cursor, e.g. with 20 items the item at index 19
            // is used.
            UserProfile lastItem = (UserProfile) items.get(-1 + items.size());
            AlbumManager.getInstance().fetchShareList(this.activity.handler, this.activity.currentUserId, this.activity.userId, lastItem.getTitle(), this.activity.pageSize + "", "<");
        } else{
            this.activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        AlbumManager.getInstance().fetchShareList(this.activity.handler, this.activity.currentUserId, this.activity.userId, "0", this.activity.pageSize + "", ">");
    }
}
