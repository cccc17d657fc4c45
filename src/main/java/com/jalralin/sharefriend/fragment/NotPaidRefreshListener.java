/*
 * Pull handlers for NotPaidListFragment. Each writes the fragment's page and loadMode before
 * requesting ten invitees, so the reply is merged the right way.
 */
package com.jalralin.sharefriend.fragment;

import com.jalralin.sharefriend.api2.InviteManager;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;

import java.util.ArrayList;

final class NotPaidRefreshListener implements PullToRefreshBase.OnPullRefreshListener {
	final NotPaidListFragment fragment;

	NotPaidRefreshListener(NotPaidListFragment fragment) {
		this.fragment = fragment;
	}

	// 下拉刷新：重新加载第一页
	@Override
	public void onRefresh() {
		// Set before the request so handleMessage replaces the items instead of appending.
		fragment.loadMode = 0;
		fragment.page = 1;
		InviteManager.getInstance().fetchInvitees(fragment.handler,
				fragment.userId, fragment.page + "", "10", fragment.type);
	}

	// 上拉加载：列表已有数据时加载下一页
	@Override
	public void onLoadMore() {
		ArrayList cache = fragment.adapter.getItems();
		// Nothing is requested when the list is null or empty, and page stays unchanged.
		if (cache != null && cache.size() > 0) {
			// For example, page 1 becomes 2 and the second batch of ten is requested.
			fragment.page += 1;
			fragment.loadMode = 1;
			InviteManager.getInstance().fetchInvitees(fragment.handler,
					fragment.userId, fragment.page + "", "10", fragment.type);
		}
	}
}
