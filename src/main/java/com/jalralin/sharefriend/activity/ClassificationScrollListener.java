/*
 * Loads further pages of a goods category as the list is scrolled. When scrolling stops and
 * loading is allowed, it clears canLoad. If the last visible row is near the end and hasMore is
 * set, it advances page and requests that page. sortType picks the sort field, and categoryId
 * picks one of three request services, each given the activity's handler for the reply.
 */
package com.jalralin.sharefriend.activity;

import android.widget.AbsListView;

import com.jalralin.sharefriend.api2.GoodsApi;
import com.jalralin.sharefriend.api2.GoodsListApi;
import com.jalralin.sharefriend.api2.GoodsListRequester;

final class ClassificationScrollListener implements AbsListView.OnScrollListener {

	final ClassificationActivity classificationActivity;

	ClassificationScrollListener(
			ClassificationActivity activity) {
		this.classificationActivity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// Only the idle state (0, SCROLL_STATE_IDLE) triggers a load, so a fling produces a single
		// check when it stops.
		if (scrollState == 0)
			if (classificationActivity.canLoad) {
				// canLoad is cleared before the position check, so it stays false even when no
				// request is sent. A later idle event loads nothing until canLoad is set true
				// again.
				ClassificationActivity.setCanLoad(classificationActivity, false);
				// With 20 rows, last visible positions 16 to 19 pass the test below, while 15 does
				// not.
				int i = view.getLastVisiblePosition();
				// load the next page once one of the last four items is visible
				if (((i == -4 + view.getCount())
						|| (i == -3 + view.getCount())
						|| (i == -2 + view.getCount())
						|| (i == -1 + view.getCount()))
						&& classificationActivity.hasMore) {
					// page is increased before the request, so it holds the number of the page
					// just asked for, sent as its decimal string.
					classificationActivity.page = (1 + classificationActivity.page);
					// Case 0 sends an empty sort field with "1", case 1 sends "price" with
					// sortOrder, case 2 sends "buy_num" with "1", and case 3 sends "love_num" with
					// "1".
					switch (classificationActivity.sortType) {
					case 0:
						// categoryId 13 uses GoodsApi with no type. Values above 13 use
						// GoodsListApi with the intent's typeId string extra. Values below 13 use
						// GoodsListRequester with the intent's int id extra, sent as text.
						if (classificationActivity.categoryId == 13) {
							GoodsApi.getInstance()
									.fetchGoodsList(
											classificationActivity.handler,
											new StringBuilder(String
													.valueOf(classificationActivity.page))
													.toString(), "", "1");
						} else if (classificationActivity.categoryId > 13) {
							// The typeId extra is passed as read, so a missing extra reaches the
							// request as null.
							GoodsListApi.getInstance().fetchGoodsList(
									classificationActivity.handler,
									new StringBuilder(String
											.valueOf(classificationActivity.page))
											.toString(),
									classificationActivity.getIntent()
											.getExtras().getString("typeId"),
									"", "1");
						} else {
							// Bundle.getInt returns 0 when the id extra is absent, so the request
							// would then carry "0".
							GoodsListRequester.getInstance().requestGoodsList(
									classificationActivity.handler,
									new StringBuilder(String
											.valueOf(classificationActivity
													.getIntent().getExtras()
													.getInt("id"))).toString(),
									new StringBuilder(String
											.valueOf(classificationActivity.page))
											.toString(), "", "1");
						}
						break;

					case 1:
						if (classificationActivity.categoryId == 13) {
							// Only the price sort passes the activity's sortOrder; the other sorts
							// always send "1".
							GoodsApi.getInstance().fetchGoodsList(
									classificationActivity.handler,
									new StringBuilder(String
											.valueOf(classificationActivity.page))
											.toString(),
									"price",
									new StringBuilder(String
											.valueOf(classificationActivity.sortOrder))
											.toString());
						} else if (classificationActivity.categoryId > 13) {
							GoodsListApi.getInstance().fetchGoodsList(
									classificationActivity.handler,
									new StringBuilder(String
											.valueOf(classificationActivity.page))
											.toString(),
									classificationActivity.getIntent()
											.getExtras().getString("typeId"),
									"price",
									new StringBuilder(String
											.valueOf(classificationActivity.sortOrder))
											.toString());
						} else {
							GoodsListRequester
									.getInstance()
									.requestGoodsList(
											classificationActivity.handler,
											new StringBuilder(
													String.valueOf(classificationActivity
															.getIntent()
															.getExtras().getInt(
																	"id")))
													.toString(),
											new StringBuilder(
													String.valueOf(classificationActivity.page))
													.toString(),
											"price",
											new StringBuilder(
													String.valueOf(classificationActivity.sortOrder))
													.toString());
						}
						break;

					case 2:
						if (classificationActivity.categoryId == 13) {
							GoodsApi.getInstance().fetchGoodsList(
									classificationActivity.handler,
									new StringBuilder(String
											.valueOf(classificationActivity.page))
											.toString(), "buy_num", "1");
						} else if (classificationActivity.categoryId > 13) {
							GoodsListApi.getInstance().fetchGoodsList(
									classificationActivity.handler,
									new StringBuilder(String
											.valueOf(classificationActivity.page))
											.toString(),
									classificationActivity.getIntent()
											.getExtras().getString("typeId"),
									"buy_num", "1");
						} else {
							GoodsListRequester
									.getInstance()
									.requestGoodsList(
											classificationActivity.handler,
											new StringBuilder(
													String.valueOf(classificationActivity
															.getIntent()
															.getExtras().getInt(
																	"id")))
													.toString(),
											new StringBuilder(
													String.valueOf(classificationActivity.page))
													.toString(), "buy_num", "1");
						}
						break;

					case 3:
						if (classificationActivity.categoryId == 13) {
							GoodsApi.getInstance().fetchGoodsList(
									classificationActivity.handler,
									new StringBuilder(String
											.valueOf(classificationActivity.page))
											.toString(), "love_num", "1");
						} else if (classificationActivity.categoryId > 13) {
							GoodsListApi.getInstance().fetchGoodsList(
									classificationActivity.handler,
									new StringBuilder(String
											.valueOf(classificationActivity.page))
											.toString(),
									classificationActivity.getIntent()
											.getExtras().getString("typeId"),
									"love_num", "1");
						} else {
							GoodsListRequester
									.getInstance()
									.requestGoodsList(
											classificationActivity.handler,
											new StringBuilder(
													String.valueOf(classificationActivity
															.getIntent()
															.getExtras().getInt(
																	"id")))
													.toString(),
											new StringBuilder(
													String.valueOf(classificationActivity.page))
													.toString(), "love_num",
											"1");
						}
						break;

					// Any other sortType still advances page but sends no request.
					default:
						break;
					}
				}
			}
	}
}
