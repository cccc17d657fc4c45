/*
 * Shows goods search results for the keyword passed in the "history" extra, in a grid backed by
 * HomeGridAdapter. onCreate sends the first search, and each sort button sends a fresh page-1
 * search through GoodsSearchService, recording the chosen sort in sortField, sortOrder and page.
 * Replies arrive in handlerMessage, which replaces the grid on page 1, appends on later pages, and
 * updates hasMore and loading. The scroll listener is built with this activity, and these
 * package-private fields are visible to it.
 */
package com.jalralin.sharefriend.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.HomeGridAdapter;
import com.jalralin.sharefriend.api2.GoodsSearchService;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.wzh.R;

import java.util.ArrayList;

/**
 * 搜索列表
 */

public class SearchsActivity extends BaseActivity implements View.OnClickListener {

	private RadioButton comprehensiveButton;
	private RadioButton priceButton;
	private RadioButton salesButton;
	private RadioButton popularityButton;
	private GridView gridView;
	private HomeGridAdapter adapter;
	private LinearLayout emptyLayout;
	/**
	 * Used only by the price button; every other sort button resets it to false, so the next price
	 * tap takes the false branch.
	 */
	private boolean priceAscending = false;
	int page = 1;
	int sortOrder = 1;
	boolean hasMore = true;
	// 下一页请求中，回来之前不再翻页
	boolean loading;
	String sortField = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchs);

		gridView = (GridView) findView(R.id.search_shangpin);
		emptyLayout = (LinearLayout) findView(R.id.search_prompt);

		comprehensiveButton = (RadioButton) findView(R.id.search_comprehensive);
		salesButton = (RadioButton) findView(R.id.search_sales);
		popularityButton = (RadioButton) findView(R.id.search_popularity);
		priceButton = (RadioButton) findView(R.id.search_price);

		/**
		 * 判断intent传过来的是不是空的
		 */
		if (getIntent().getExtras().getString("history") != null) {
			TextView key = (TextView) findView(R.id.key_input);
			key.setText(getIntent().getExtras().getString("history"));
		}

		adapter = new HomeGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setEmptyView(emptyLayout);

		// The first request has no sort field, order "1" and page "1", the same arguments the
		// comprehensive button sends.
		GoodsSearchService.getInstance().searchGoods(handler,
				getIntent().getExtras().getString("history"), "",
				"1", "1");

		comprehensiveButton.setOnClickListener(this);
		priceButton.setOnClickListener(this);
		salesButton.setOnClickListener(this);
		popularityButton.setOnClickListener(this);

		gridView.setOnScrollListener(scrollListener);

		findView(R.id.search_layout).setOnClickListener(this);
		findView(R.id.text_back).setOnClickListener(this);
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back:
			finishAll();
			break;
		case R.id.search_layout:
			finishAll();
			break;
		case R.id.search_comprehensive:
			GoodsSearchService.getInstance().searchGoods(handler,
					getIntent().getExtras().getString("history"), "",
					"1", "1");
			sortField = "";
			sortOrder = 1;
			priceAscending = false;
			page = 1;
			break;
		case R.id.search_sales:

			GoodsSearchService.getInstance().searchGoods(
					handler,
					getIntent().getExtras().getString("history"),
					"buy_num", "1",
					"1");
			sortField = "buy_num";
			sortOrder = 1;
			priceAscending = false;
			page = 1;
			break;

		case R.id.search_price:

			// Taps alternate: from false the request uses order "2" and the search_arrows icon,
			// from true it uses order "1" and search_arrow, so two taps return to the first state.
			if (priceAscending) {
				priceAscending = false;

				Drawable leftDrawable = getResources().getDrawable(
						R.drawable.bg_rb_shop);
				// setCompoundDrawables draws each drawable at the bounds it already has, so bounds
				// are set first or the icon would have zero size; bg_rb_shop goes in the top slot
				// and the arrow on the right.
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
						leftDrawable.getMinimumHeight());
				Drawable drawable = getResources().getDrawable(
						R.drawable.search_arrow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				priceButton.setCompoundDrawables(null, leftDrawable, drawable,
						null);
				GoodsSearchService.getInstance().searchGoods(handler,
						getIntent().getExtras().getString("history"),
						"price", "1",
						"1");

				sortOrder = 1;

			} else {

				priceAscending = true;
				Drawable leftDrawable = getResources().getDrawable(
						R.drawable.bg_rb_shop);
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
						leftDrawable.getMinimumHeight());
				Drawable drawable = getResources().getDrawable(
						R.drawable.search_arrows);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				priceButton.setCompoundDrawables(null, leftDrawable, drawable,
						null);
				GoodsSearchService.getInstance().searchGoods(handler,
						getIntent().getExtras().getString("history"),
						"price", "2",
						"1");
				sortOrder = 2;
			}
			page = 1;
			sortField = "price";
			break;

		case R.id.search_popularity:

			GoodsSearchService.getInstance().searchGoods(handler,
					getIntent().getExtras().getString("history"),
					"love_num", "1",
					"1");
			sortField = "love_num";
			sortOrder = 1;
			priceAscending = false;
			page = 1;
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finishAll();
	}

	/**
	 * 接收
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handlerMessage(Message msg) {
		dimissDialog();
		// Cleared on every reply, success or failure, so paging can resume after an error.
		loading = false;
		if (msg.what == MessageCodes.SEARCH_GOODS_FAIL) {
			// 获取数据失败时设置空的ArrayList
			ArrayList items = new ArrayList();
			adapter.setItems(items);

		} else if (msg.what == MessageCodes.SEARCH_GOODS_SUCCESS) {

			ArrayList items = (ArrayList) msg.obj;
			// An empty first page returns early and leaves the adapter's items as they were; an
			// empty later page sets hasMore to false.
			if (items.size() == 0) {
				if (page > 1) {
					toast("没有更多内容");
					hasMore = false;
				}
				return;
			} else {
				hasMore = true;
				// A reply with at least 10 items reattaches the same scroll listener.
				if (items.size() >= 10) {
					gridView.setOnScrollListener(scrollListener);
				}
				// For example, right after a sort tap page is 1, so the results replace the grid;
				// once page has reached 2, they are appended.
				if (page > 1) {
					adapter.addItems(items);
				} else {
					adapter.setItems(items);
				}
			}
		} else {
			// Any other message code returns without notifying the adapter.
			return;
		}
		adapter.notifyDataSetChanged();
	}

	AbsListView.OnScrollListener scrollListener = new SearchsScrollListener(this);
}
