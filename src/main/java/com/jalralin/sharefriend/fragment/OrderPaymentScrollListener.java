/*
 * Loads the next page of "paid" orders for its OrderPaymentFragment when the list comes to rest at
 * its last row; the response is delivered to that fragment's handler.
 */
package com.jalralin.sharefriend.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.jalralin.sharefriend.api2.OrderListService;
import com.jalralin.sharefriend.api2.UserManager;

final class OrderPaymentScrollListener implements OnScrollListener {
	final OrderPaymentFragment fragment;

	OrderPaymentScrollListener(OrderPaymentFragment orderPaymentFragment) {
		fragment = orderPaymentFragment;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Fires only when scrolling has stopped, the row at count-1 is visible, and the fragment
		// still reports more pages.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount()-1 
				&& fragment.hasMore) {
			// Raised ahead of the request so handleMessage appends the reply; for example
			// pageIndex 1 becomes 2 and "2" is sent.
			fragment.pageIndex += 1;
			switch (fragment.type) {
			case 1:
				OrderListService.getInstance().loadOrders(fragment.handler, UserManager.getInstance().getCurrentUser().getUserId(), "paid",fragment.pageIndex+"");
				break;
			case 2:
				OrderListService.getInstance().loadBusinessOrders(fragment.handler, UserManager.getInstance().getCurrentUser().getUserId(), "paid",fragment.pageIndex+"");
				break;

			default:
				break;
			}


		}

	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
