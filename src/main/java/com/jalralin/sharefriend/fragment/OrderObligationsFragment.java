/*
 * Lists orders in the "pendding" state, as buyer orders through BuyerOrderAdapter for type 1 or
 * business orders through OrderAdapter for type 2. The type arrives through the arguments bundle.
 * onCreateView uses it to choose the adapter and the load call, and the handler later delivers
 * results to handleMessage. There, pageIndex decides whether a result replaces the rows or extends
 * them, and hasMore is cleared when a later page comes back empty.
 */
package com.jalralin.sharefriend.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public final class OrderObligationsFragment extends BaseFragment implements OnClickListener{
	private View rootView;
	int type;
	
	int pageIndex = 1;
	boolean hasMore = true;
	
	/**
	 * This constructor is required for the framework to re-create the fragment; the type is then
	 * restored from the arguments.
	 */
	public OrderObligationsFragment() {
	}

	/**
	 * Saving the type as an argument lets it survive re-creation, because onCreateView takes it
	 * only from there.
	 */
	public OrderObligationsFragment(int type) {
		this.type = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}
	
	

	private ListView listView;
	private BuyerOrderAdapter listAdapter;
	private OrderAdapter recordAdapter;
	private TextView emptyView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A missing "type" key reads as 0, so neither case runs and the list stays without an
		// adapter. Null arguments throw here instead.
		type = getArguments().getInt("type");
		rootView = inflater.inflate(R.layout.fragment_orderobligations, null);
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			showToast("当前网络不可用");
		}
		listView = (ListView) findView(R.id.obligations_list);
		emptyView = (TextView)findView(R.id.empty);
		// Only type 1 attaches the empty view to the list; type 2 hides it.
		switch (type) {
		case 1:
			listView.setEmptyView(emptyView);
			listAdapter = new BuyerOrderAdapter(getActivity(), 1);
			listView.setAdapter(listAdapter);
			OrderListService.getInstance().loadOrders(handler, UserManager.getInstance().getCurrentUser().getUserId(), "pendding","1");
			break;
		case 2:
			emptyView.setVisibility(View.GONE);
			recordAdapter = new OrderAdapter(getActivity(), 1);
			listView.setAdapter(recordAdapter);
			OrderListService.getInstance().loadBusinessOrders(handler, UserManager.getInstance().getCurrentUser().getUserId(), "pendding","1");
			break;

		default:
			break;
		}
		
		return rootView;
	}
	
	private View findView(int id){
		return rootView.findViewById(id);
	}

	@Override
	public void onClick(View v) {
	}
	 
	
	/**
	 * Built once per instance during construction and attached only by handleMessage, once a page
	 * holds at least 10 orders.
	 */
	AbsListView.OnScrollListener scrollListener = new OrderObligationsScrollListener(this);
	
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MessageCodes.ORDER_LIST_LOADED) {
			ArrayList orders = (ArrayList) msg.obj;
			// An empty result at pageIndex 1 changes nothing. At pageIndex 2 or above it shows the
			// toast and sets hasMore to false.
			if (orders.size() == 0) {
				if (pageIndex > 1) {
					showToast("没有更多内容");
					hasMore = false;
				}
			}else {
				hasMore = true;
				if (orders.size() >= 10) {
					listView.setOnScrollListener(scrollListener);
				}
				// When pageIndex is above 1 the rows are added to the existing list; otherwise
				// they replace it.
				if (pageIndex > 1) {
					listAdapter.addOrders(orders);
				}else {
					listAdapter.setOrders(orders);
				}
				
				listAdapter.notifyDataSetChanged();
			}
			
		}
		// The business list follows the same rules through recordAdapter.
		if (msg.what == MessageCodes.ORDER_HISTORY_LOADED) {
			ArrayList orders = (ArrayList) msg.obj;
			if (orders.size() == 0) {
				if (pageIndex > 1) {
					showToast("没有更多内容");
					hasMore = false;
				}
			}else {
				hasMore = true;
				if (orders.size() >= 10) {
					listView.setOnScrollListener(scrollListener);
				}
				if (pageIndex > 1) {
					recordAdapter.addOrders(orders);
				}else {
					recordAdapter.setOrders(orders);
				}
				
				recordAdapter.notifyDataSetChanged();
			}
			
		}
	}


}
