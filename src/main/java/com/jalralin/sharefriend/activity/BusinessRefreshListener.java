/*
 * Drives paging for the activity's user search list. Pull-down reloads from page 1 and pull-up
 * asks for the next page. Both go through ApiClient.searchUsers with the activity's handler,
 * keyword, page size and sort settings, so results come back as handler messages.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.api2.ApiClient;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;

import java.util.ArrayList;

final class BusinessRefreshListener implements PullToRefreshBase.OnPullRefreshListener {
    final AddBusinessActivity activity;

    BusinessRefreshListener(AddBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        ArrayList items = this.activity.adapter.getItems();
        // The page only moves on when something is already listed, e.g. pageNo 2 becomes 3 before
        // the request. With a null or empty list the spinner is just stopped.
        if ((items != null) && (items.size() > 0)) {
            this.activity.pageNo = (1 + this.activity.pageNo);
            ApiClient.getInstance().searchUsers(this.activity.handler, this.activity.currentUserId, this.activity.keyword, this.activity.pageSize + "", this.activity.pageNo + "", this.activity.sortField, this.activity.sortOrder);
        } else {
            this.activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes later load-more calls count up from the first page again.
        this.activity.pageNo = 1;
        ApiClient.getInstance().searchUsers(this.activity.handler, this.activity.currentUserId, this.activity.keyword, this.activity.pageSize + "", this.activity.pageNo + "", this.activity.sortField, this.activity.sortOrder);
    }
}
