/*
 * Loads the next page of filtered users when the list is pulled past its end, reusing the filters
 * the fragment's last search stored. Results come back through the fragment's handler, which
 * appends them or rolls back the page counter.
 */
package com.jalralin.sharefriend.fragment;

import android.os.Handler;

import com.jalralin.sharefriend.api2.UserApi;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;

import java.util.ArrayList;

final class SearchRefreshListener implements
		PullToRefreshBase.OnPullRefreshListener {
	final SearchUserFragment fragment;

	SearchRefreshListener(SearchUserFragment searchUserFragment) {
		fragment = searchUserFragment;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		ArrayList<ContactInfo2> items = (ArrayList<ContactInfo2>) fragment.adapter
				.getItems();
		// With nothing listed there is no page to continue from, so the pull indicator is just
		// stopped.
		if (items != null && items.size() > 0) {
			ContactInfo2 lastContact = items.get(items.size() - 1);
			UserApi userApi = UserApi.getInstance();
			Handler handler = fragment.handler;
			String userId = fragment.userId;
			SearchUserFragment owner = fragment;
			// request the next page
			owner.pageNum = 1 + owner.pageNum;
			// The page is sent as its decimal text; for example, pageNum 1 becomes 2 and is sent
			// as "2".
			String page = (new StringBuilder(String
					.valueOf(owner.pageNum))).toString();
			lastContact.getUserId();
			userApi.filterUsers(handler, userId, page, fragment.sex, fragment.province, fragment.city,
					fragment.age, fragment.singleFlag, fragment.bossFlag, fragment.photoFlag);
		} else {
			fragment.listView.onRefreshComplete();
		}
	}
}
