/*
 * Pull-to-refresh paging for FedexListActivity. Refresh restarts at page 1 and load-more asks for
 * the following page, both via ExpressManager.fetchExpressPage with the handler, userId and the
 * page as text.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.api2.ExpressManager;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;

import java.util.ArrayList;

final class FedexRefreshListener implements PullToRefreshBase.OnPullRefreshListener {
    final FedexListActivity activity;

    FedexRefreshListener(FedexListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        ArrayList items = this.activity.adapter.getItems();
        if ((items == null) || (items.size() <= 0)) {
            this.activity.listView.onRefreshComplete();
        } else{
            // The page is raised before the call, e.g. 1 becomes 2, and nothing here lowers it
            // again if the request fails.
            this.activity.page =(1 + this.activity.page);
            ExpressManager.getInstance().fetchExpressPage(this.activity.handler, this.activity.userId, this.activity.page + "");
        }
    }

    @Override
    public void onRefresh() {
        this.activity.page = 1;
        ExpressManager.getInstance().fetchExpressPage(this.activity.handler, this.activity.userId, this.activity.page + "");
    }
}
