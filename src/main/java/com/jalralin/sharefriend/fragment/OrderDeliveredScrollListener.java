/*
 * Loads the next page of shipped orders for OrderDeliveredFragment. When scrolling stops on the
 * last row and more pages are expected, it raises the fragment's page. It then sends the same kind
 * of request that tab used for page 1, so the reply reaches that tab's adapter.
 */
package com.jalralin.sharefriend.fragment;

import android.widget.AbsListView;

import com.jalralin.sharefriend.api2.OrderListService;
import com.jalralin.sharefriend.api2.UserManager;

final class OrderDeliveredScrollListener implements AbsListView.OnScrollListener {
	final OrderDeliveredFragment fragment;

	OrderDeliveredScrollListener(OrderDeliveredFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked only once scrolling comes to rest, so a single stop gives one request.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // 当不滚动时，没有惯性
			// For example, with 20 rows the last visible position must be 19.
			if ((view.getLastVisiblePosition() == view.getCount() - 1)
					&& (fragment.hasMore)) { // 判断是否是最后一个可见项
				// Raised before the request so handleMessage sees page above 1 and appends the
				// reply.
				fragment.page++;

				// A tabType other than 1 or 2 still raises page but sends no request.
				switch (fragment.tabType) {
				case 1:
					OrderListService.getInstance().loadOrders(fragment.handler, 
							UserManager.getInstance().getCurrentUser().getUrl(), "send", fragment.page + "");
					break;

				case 2:
					OrderListService.getInstance().loadBusinessOrders(fragment.handler, 
							UserManager.getInstance().getCurrentUser().getUrl(), "send",
							fragment.page + "");
					break;
				}

			}
		}
	}

}
