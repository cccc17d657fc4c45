/*
 * Loads the next page of the user's managed goods when scrolling stops on the list's last row and
 * hasMore is set. It increases page first and sends it as a decimal string with userInfo's id.
 */
package com.jalralin.sharefriend.activity;

import android.widget.AbsListView;

import com.jalralin.sharefriend.api2.UserPageApi;

final class CommodityAdminScrollListener implements AbsListView.OnScrollListener {

	final CommodityAdministrationActivity commodityAdminActivity;

	CommodityAdminScrollListener(
			CommodityAdministrationActivity activity) {
		this.commodityAdminActivity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// Only an exact match counts: with 10 rows, last visible position 9 loads and 8 does not.
		if ((scrollState == 0)
				&& (view.getLastVisiblePosition() == -1
						+ view.getCount())
				&& (commodityAdminActivity.hasMore)) {
			commodityAdminActivity.page = (1 + commodityAdminActivity.page);
			UserPageApi.getInstance().fetchManagedGoods(
					commodityAdminActivity.handler,
					commodityAdminActivity.userInfo.getUserId(),
					new StringBuilder(String.valueOf(commodityAdminActivity.page))
							.toString());
		}
	}
}
