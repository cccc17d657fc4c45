/*
 * Pull-to-refresh handler for the user search list: pulling down does nothing, and load-more
 * fetches the next page for the current keyword.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.api2.UserApi;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;

import java.util.ArrayList;

final class SearchUserRefreshListener implements PullToRefreshBase.OnPullRefreshListener {
    final SearchUserActivity host;

    SearchUserRefreshListener(SearchUserActivity host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        ArrayList list = host.adapter.getItems();
        // With no items (null or empty list) there is no search to continue, so only the refresh
        // indicator is closed; otherwise page advances, e.g. 1 to 2.
        if (list != null && list.size() > 0) {
            host.page++;
            UserApi.getInstance().searchUsers(
                    host.handler, host.userId, host.keyword, host.page);
        } else {
            host.listView.onRefreshComplete();
        }
    }
}
