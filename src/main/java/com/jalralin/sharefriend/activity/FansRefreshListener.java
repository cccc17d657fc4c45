/*
 * Pull-to-refresh paging for FansListActivity's list. Refresh loads page 1 and load-more loads the
 * next page, both through UserApi.fetchUserList with the activity's handler and userId, with the
 * page number sent as a string.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.api2.UserApi;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;

import java.util.ArrayList;

final class FansRefreshListener implements PullToRefreshBase.OnPullRefreshListener {
    final FansListActivity activity;

    FansRefreshListener(FansListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        ArrayList items = this.activity.adapter.getItems();
        // A null or empty list has no next page, so only the loading indicator is stopped and page
        // keeps its value.
        if ((items == null) || (items.size() <= 0)) {
            this.activity.listView.onRefreshComplete();
        } else{
            this.activity.page = (1 + this.activity.page);
            UserApi.getInstance().fetchUserList(this.activity.handler, this.activity.userId, this.activity.page + "");
        }
    }

    @Override
    public void onRefresh() {
        this.activity.page = 1;
        UserApi.getInstance().fetchUserList(this.activity.handler, this.activity.userId, this.activity.page + "");
    }
}
