/*
 * Shows shop search results for the keyword passed in the intent, loading page 1 on creation and
 * later pages through a scroll listener. Results arrive in handlerMessage, which replaces the list
 * on page 1 and appends on later pages, and uses the loading and initialized flags to record
 * whether a request is in flight and whether more pages may exist.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.ShopAdapter;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.ShopService;
import com.jalralin.wzh.R;

import java.util.ArrayList;

/**
 * 店铺搜索列表
 */
public class ShopsActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	private ShopAdapter adapter;
	private LinearLayout emptyLayout;
	String keyword;
	/**
	 * Page number of the most recent request; handlerMessage decides between replacing and
	 * appending by whether it is above 1.
	 */
	int page = 1;
	boolean initialized = false;
	// 下一页请求中，回来之前不再翻页
	boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops);

		listView = (ListView) findView(R.id.shops_list);
		emptyLayout = (LinearLayout) findView(R.id.search_prompt);

		// The starting intent must carry extras, because getExtras() returning null would throw
		// here.
		keyword = getIntent().getExtras().getString("history");
		((TextView) findView(R.id.key_input)).setText(keyword);

		adapter = new ShopAdapter(this);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyLayout);

		// The first request always asks for page "1", so its result replaces the adapter's list.
		ShopService.getInstance().searchShops(handler, keyword, "1");

		listView.setOnScrollListener(new ShopsScrollListener(this));

		findView(R.id.search_layout).setOnClickListener(this);
		findView(R.id.text_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back:
		case R.id.search_layout:
			finishAll();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finishAll();
	}

	@Override
	public void handlerMessage(Message msg) {
		// Cleared on every reply, successful or not, so paging can resume after a failure.
		loading = false;
		if (msg.what == MessageCodes.FRIEND_LIST_SUCCESS) {
			ArrayList shops = (ArrayList) msg.obj;
			// An empty first page just returns and the empty view stays visible. An empty later
			// page shows the toast and sets initialized to false.
			if (shops.size() == 0) {
				// 没有下一页时不再加载
				if (page > 1) {
					toast("没有更多内容");
					initialized = false;
				}
				return;
			}
			initialized = true;
			if (page > 1) {
				adapter.addShops(shops);
			} else {
				adapter.setShops(shops);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
