/*
 * Requests the next page of goods when the list comes to rest on its last row and the activity
 * reports that more pages exist.
 */
package com.jalralin.sharefriend.activity;

import android.widget.AbsListView;

import com.jalralin.sharefriend.api2.GoodsListService;
import com.jalralin.sharefriend.util.AppUtils;

final class ModelScrollListener implements AbsListView.OnScrollListener {
	
	final ModelActivity activity;
	
	ModelScrollListener(ModelActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// DO NOTHING
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll state 0 is idle; with 20 rows, the last visible position must be 19.
		if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && activity.hasMore) {
			// The page number rises before the request, so page 2 follows page 1.
			activity.page++;
			GoodsListService.getInstance().requestGoodsList(activity.handler, AppUtils.goodsId, "" + activity.page);
		}
	}
}
