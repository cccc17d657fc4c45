/*
 * Shows a pull-to-refresh list of invitees of type "1", ten per request. onCreateView requests
 * page 1 and installs NotPaidRefreshListener, which sets page and loadMode before each later
 * request. handleMessage reads loadMode to decide whether a reply replaces the list or is appended
 * to it.
 */
package com.jalralin.sharefriend.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalralin.sharefriend.adapter.InvitationAdapter;
import com.jalralin.sharefriend.api2.InviteManager;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class NotPaidListFragment extends BaseFragment {

	private PullToRefreshListView listView;
	/**
	 * 0 replaces the adapter items and scrolls to the top; 1 appends; written by the refresh
	 * listener.
	 */
	int loadMode = 0;
	/**
	 * The page last requested; starts at 1 to match the first request made in onCreateView.
	 */
	int page = 1;
	String type = "1"; // 邀请类型：1 未付款
	String userId;
	InvitationAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_notpaid_list, null);
		userId = UserManager.getInstance().getCurrentUser().getUrl();
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.list_view);
		adapter = new InvitationAdapter(getActivity());
		// BOTH enables pull-down refresh and pull-up load-more on the same list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setEmptyView(rootView.findViewById(R.id.empty));
		/**
		 * 拉取未支付列表第一页
		 */
		InviteManager.getInstance().fetchInvitees(handler, userId, "1", "10",
				type);
		/**
		 * 监听上下拉列表
		 */
		listView.setOnRefreshListener(new NotPaidRefreshListener(this));

		return rootView;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs before the message type is checked, so the pull indicator stops on every reply,
		// failed ones included.
		listView.onRefreshComplete();
		dismissProgress();

		if (msg.what == MessageCodes.INVITEE_LIST) {
			ArrayList invitationList = (ArrayList) msg.obj;
			switch (loadMode) {
			// A fresh first page: the items are replaced and the list returns to its first row.
			case 0:
				adapter.setItems(invitationList);
				((ListView) listView.getRefreshableView()).setSelection(0);
				break;
			case 1:
				// Records the first visible row before appending and restores it afterwards, so
				// the new rows appear below without the list jumping.
				int firstVisible = ((ListView) listView.getRefreshableView()).getFirstVisiblePosition();
				adapter.addItems(invitationList);
				((ListView) listView.getRefreshableView()).setSelection(firstVisible);
				break;

			}
			adapter.notifyDataSetChanged();
		}
	}

}
