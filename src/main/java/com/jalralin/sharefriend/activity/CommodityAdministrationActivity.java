/*
 * Shows the signed-in user's managed goods in a paged list and handles the server results passed
 * to dispatchMessage. onCreate registers a local receiver for "mmh.comm.admin", binds the adapter
 * and requests page 1. The what code of each message picks the branch for the goods list,
 * deletions or shelf changes. Page-1 results replace the adapter's items and later pages are
 * appended. A successful shelf change is rebroadcast with the item position, and onDestroy undoes
 * both receiver registrations.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalralin.sharefriend.BasesActivity;
import com.jalralin.sharefriend.adapter.CommListAdapter;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.api2.UserPageApi;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.wzh.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommodityAdministrationActivity extends BasesActivity implements View.OnClickListener{
	private ListView listView;
	private CommListAdapter adapter;
	AccountInfo userInfo;
	/**
	 * Page requested next; 1 makes a successful result replace the list, and anything higher
	 * appends to it.
	 */
	int page = 1;
	/**
	 * Picks the listing or delisting toast and the "comms" extra after a successful shelf change.
	 */
	boolean isListing = false;
	boolean hasMore = true;
	private ArrayList items = new ArrayList();
	/**
	 * Sent as the "positions" extra with the shelf broadcast.
	 */
	int position;

	// loads the next page when the list is scrolled to its end
	AbsListView.OnScrollListener scrollListener = new CommodityAdminScrollListener(this);

	// receives shelf on/off requests for a list item
	BroadcastReceiver updateReceiver = new CommodityAdminReceiver(this);

	@Override
	public void onBackPressed(){
		this.closeWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_commodityadministration);

		LoginDao local = new LoginDao(this);
		// userInfo stays null unless the stored login flag is "1".
		if (local.getLogin().getLoginFlag().equals("1"))
			this.userInfo = UserManager.getInstance().getCurrentUser();
		IntentFilter localIntentFilter = new IntentFilter("mmh.comm.admin");
		// This local registration is matched by the LocalBroadcastManager unregister in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, localIntentFilter);
		this.listView = ((ListView) this.findView(R.id.comm_list));
		this.adapter = new CommListAdapter(this);
		this.listView.setAdapter(this.adapter);

		// Requests page 1 for the current user's url and passes handler for the reply.
		UserPageApi
		.getInstance()
		.fetchManagedGoods(this.handler, this.userInfo.getUrl(),
				this.page + "");
		this.findView(R.id.text_back).setOnClickListener(this);

	}

	@Override
	public final void dispatchMessage(Message message) {
		// Every result, success or failure, first hides the progress indicator.
		this.dismissProgress();
		if (message.what == MessageCodes.USER_GOODS_FAIL) {

		}else if (message.what == MessageCodes.USER_GOODS_SUCCESS){
			this.items = (ArrayList) message.obj;
			// An empty page ends paging. On page 1 the adapter gets the empty list so stale rows
			// vanish, while on later pages the existing rows stay. Only setItems is guarded by the
			// page check.
			if (this.items.size() == 0) {
				if (this.page == 1)
				this.adapter.setItems(this.items);
				this.adapter.notifyDataSetChanged();
				this.showToast("没有更多内容");
				this.hasMore = false;
				return;
			}
			this.hasMore = true;
			// The scroll listener is attached only once a page holds at least 10 items, so a
			// 4-item first page never loads more.
			if (this.items.size() >= 10){
				this.listView.setOnScrollListener(this.scrollListener);

			}
			if (this.page > 1) {
				this.adapter.addItems(this.items);
				this.adapter.notifyDataSetChanged();
				return;
			}

			this.adapter.setItems(this.items);
			this.adapter.notifyDataSetChanged();
			return;
		}

		if (message.what == MessageCodes.GOODS_DELETE_FAIL){

		}else if ((message.what ==MessageCodes.GOODS_DELETE_SUCCESS)){
			JSONObject result = (JSONObject) message.obj;
			String temp = result.optString("returncode");
			// Return code 50000 means success, so the list is refetched from page 1 and the
			// deleted row disappears.
			if (temp.equals("50000")) {
				this.showToast("删除成功!");
				this.page = 1; // 删除后从第一页重新加载
				UserPageApi
				.getInstance()
				.fetchManagedGoods(this.handler,this.userInfo.getUrl(),this.page + "");
				return;
			}
			if (temp.equals("50003")) {
				this.showToast("删除失败，请稍后再试！");
				return;
			}
			return;
		}

		if (message.what ==MessageCodes.GOODS_SHELF_FAIL){

		}else if ((message.what ==MessageCodes.GOODS_SHELF_SUCCESS)){
			JSONObject result = (JSONObject) message.obj;
			String temp = result.optString("returncode");
			if (temp.equals("50000")) {
				if (this.isListing){
					this.showToast("上架成功！");
					// Sent with sendBroadcast, the system-wide channel, unlike the local
					// "mmh.comm.admin" filter registered in onCreate.
					Intent intent = new Intent("mmh.comm.admins");
					intent.putExtra("comms", "upcomm");
 					intent.putExtra("positions", this.position);
					this.sendBroadcast(intent);
					return;
				} else {
					this.showToast("下架成功！");
					Intent intent = new Intent("mmh.comm.admins");
					intent.putExtra("comms", "downcomm");
					intent.putExtra("positions", this.position);
 					this.sendBroadcast(intent);
					return;
				}
			}
			// 50003 reports a failure; 50004 means a model must be added before listing.
			if (temp.equals("50003")) {
				this.showToast("上架失败，请稍后再试！");
			} else if (temp.equals("50004")) {
				this.showToast("请先添加型号后在进行上架！");
				return;
			}
		}

	}
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.text_back:
			this.closeWithAnimation();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter.receiver is unregistered through the global channel and updateReceiver through
		// LocalBroadcastManager; each must match how it was registered.
		unregisterReceiver(adapter.receiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
	}
}
