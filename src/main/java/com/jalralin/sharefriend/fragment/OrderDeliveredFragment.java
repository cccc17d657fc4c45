/*
 * Shows a list of delivered ("send") orders in one of two modes, chosen by the "type" argument.
 * Mode 1 fills a BuyerOrderAdapter from loadOrders, and mode 2 fills an OrderAdapter from
 * loadBusinessOrders. The first page is requested when the view is created, and results come back
 * as messages to handleMessage. handleMessage either replaces or appends the rows depending on
 * page, and attaches the scroll listener once a page returns at least ten items.
 */
package com.jalralin.sharefriend.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.OrderAdapter;
import com.jalralin.sharefriend.adapter.BuyerOrderAdapter;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.OrderListService;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;

import org.json.JSONObject;

public final class OrderDeliveredFragment extends BaseFragment implements
		View.OnClickListener {

	private View rootView;
	private ListView listView;
	private TextView emptyView;

	private OrderAdapter orderAdapter;
	private BuyerOrderAdapter deliveredAdapter;
	int tabType;
	/**
	 * Paging state: page 1 means results replace the list, and a higher page means they are
	 * appended. hasMore turns false once a later page comes back empty.
	 */
	int page = 1;
	boolean hasMore = true;
	AbsListView.OnScrollListener scrollListener = new OrderDeliveredScrollListener(
			this);

	private View findView(int id) {
		return rootView.findViewById(id);
	}

	public OrderDeliveredFragment() {
	}

	/**
	 * type 1 使用 BuyerOrderAdapter，type 2 使用 OrderAdapter
	 */
	public OrderDeliveredFragment(int type) {
		// The type is also stored in the arguments because onCreateView reads it from there, not
		// from this field.
		tabType = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		tabType = getArguments().getInt("type");

		rootView = inflater.inflate(R.layout.fragment_orderdelivered, null);
		// Only warns the user; the load below is still attempted.
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			showToast("当前网络不可用");
		}

		listView = (ListView) findView(R.id.delivered_list);
		emptyView = (TextView) findView(R.id.empty);

		switch (tabType) {
		case 1:
			// Mode 1 shows the empty view when the list has no rows, while mode 2 hides it.
			listView.setEmptyView(emptyView);
			deliveredAdapter = new BuyerOrderAdapter(getActivity(), 3);
			listView.setAdapter(deliveredAdapter);

			OrderListService.getInstance().loadOrders(handler,
					UserManager.getInstance().getCurrentUser().getUrl(), "send", "1");
			break;
		case 2:
			emptyView.setVisibility(View.GONE);
			orderAdapter = new OrderAdapter(getActivity(), 3);
			listView.setAdapter(orderAdapter);

			OrderListService.getInstance().loadBusinessOrders(handler,
					UserManager.getInstance().getCurrentUser().getUrl(), "send", "1");
			break;
		default:
			break;
		}
		return rootView;
	}

	@Override
	public void handleMessage(Message msg) {
		dismissProgress();

		if ((msg.what == MessageCodes.ORDER_LIST)) {
			ArrayList list = (ArrayList) msg.obj;
			// This branch works only through the mode 1 adapter, deliveredAdapter.
			deliveredAdapter.setChatParams(handler, UserManager.getInstance()
					.getCurrentUser().getUrl());
			if (list.size() == 0) {
				if (page > 1) {
					showToast("没有更多内容");
					hasMore = false;
				}
				deliveredAdapter.setOrders(list);
			} else {
				hasMore = true;
				// Example: a page of 10 orders attaches the scroll listener, while a page of 7
				// does not.
				if (list.size() >= 10)
					listView.setOnScrollListener(scrollListener);
				if (page > 1) {
					deliveredAdapter.addOrders(list);
				} else {
					deliveredAdapter.setOrders(list);
				}
			}
			deliveredAdapter.notifyDataSetChanged();
		}

		// History results fill the mode 2 adapter through the same replace-or-append rules.
		if (msg.what == MessageCodes.ORDER_HISTORY_LIST) {
			ArrayList list = (ArrayList) msg.obj;

			if (list.size() == 0) {
				if (page > 1) {
					showToast("没有更多内容");
					hasMore = false;
				}
				orderAdapter.setOrders(list);
			} else {
				hasMore = true;
				if (list.size() >= 10)
					listView.setOnScrollListener(scrollListener);
				if (page > 1) {
					orderAdapter.addOrders(list);
				} else {
					orderAdapter.setOrders(list);
				}
			}
			orderAdapter.notifyDataSetChanged();

		}
		if (msg.what == MessageCodes.SEND_ORDER_CHANGED) {
			JSONObject object = (JSONObject) msg.obj;
			// A "true" status resets paging to page 1 and reloads the mode 1 order list from the
			// start.
			if (object.optString("status").equals("true")) {
				page = 1;
				OrderListService.getInstance().loadOrders(handler,
						UserManager.getInstance().getCurrentUser().getUrl(), "send", "1");
			}
		}
	}

	@Override
	public void onClick(View v) {
	}
}
