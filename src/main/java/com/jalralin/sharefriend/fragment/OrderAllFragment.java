/*
 * Lists all business orders page by page. The first page is requested in onCreateView, and replies
 * reach handleMessage, which replaces the list for page 1 and appends later pages.
 * OrderAllScrollListener raises page and asks for the next one while hasMore is true.
 * Status-change and shipping replies reset page to 1 and reload from the start.
 */
package com.jalralin.sharefriend.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalralin.sharefriend.adapter.OrderAdapter;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.OrderListService;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;

import org.json.JSONObject;

public final class OrderAllFragment extends BaseFragment implements
		View.OnClickListener {

	private View rootView;
	private ListView listView;

	private OrderAdapter adapter;
	int page = 1;
	/**
	 * Cleared when a later page comes back empty, which stops scroll loading until a non-empty
	 * reply sets it again.
	 */
	boolean hasMore = true;
	/**
	 * Built with the fragment but installed only after a reply of at least ten orders, so a
	 * shorter first page never triggers load-more.
	 */
	AbsListView.OnScrollListener scrollListener = new OrderAllScrollListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_orderall, null);
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			showToast("当前网络不可用");
		}

		listView = (ListView) rootView.findViewById(R.id.orderall_list);
		adapter = new OrderAdapter(getActivity(), 0);
		listView.setAdapter(adapter);
		adapter.setHandlerAndStatus(handler, UserManager.getInstance()
				.getCurrentUser().getUrl());

		OrderListService.getInstance().loadBusinessOrders(handler,
				UserManager.getInstance().getCurrentUser().getUrl(), "all", "1");
		
		return rootView;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == MessageCodes.ORDER_HISTORY_LIST) {
			ArrayList list = (ArrayList) msg.obj;

			// An empty first page leaves the adapter unchanged; only pages after the first show
			// the "no more" toast.
			if (list.size() == 0) {
				if (page > 1) {
					showToast("没有更多内容");
					hasMore = false;
				}
			} else {
				hasMore = true;
				if (list.size() >= 10)
					listView.setOnScrollListener(scrollListener);
				// page is raised before a later request, so a value above 1 means this reply is
				// appended.
				if (page > 1) {
					adapter.addOrders(list);
				} else {
					adapter.setOrders(list);
				}
			}
			// Re-applied after every list reply, not only at creation.
			adapter.setHandlerAndStatus(handler, UserManager.getInstance()
					.getCurrentUser().getUrl());
			adapter.notifyDataSetChanged();

		}

		if (msg.what == MessageCodes.ORDER_STATUS_CHANGED) {
			JSONObject object = (JSONObject) msg.obj;
			// Only a true status reloads; page is reset first so the reply replaces the list
			// rather than appending.
			if (object.optBoolean("status")) {
				page = 1;
				OrderListService.getInstance().loadBusinessOrders(handler, 
						UserManager.getInstance().getCurrentUser().getUrl(), "all", "1");
			}
		}
		if (msg.what == MessageCodes.ORDER_SHIPPED) {
			JSONObject object = (JSONObject) msg.obj;
			// Here the status is compared as the text "true", unlike the optBoolean check above.
			if (object.optString("status").equals("true")) {
				showToast("发货成功");
				page = 1;
				OrderListService.getInstance().loadBusinessOrders(handler,
						UserManager.getInstance().getCurrentUser().getUrl(), "all", "1");
			}
		}
	}

	@Override
	public void onClick(View v) {
	}
}
