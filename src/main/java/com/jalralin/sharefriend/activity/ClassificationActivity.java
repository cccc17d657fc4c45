/*
 * Shows the goods of one category in a grid, with four sort buttons, and appends further pages as
 * the user scrolls. The "id" extra chooses the request class: 13 uses GoodsApi, any higher id uses
 * GoodsListApi with the "typeId" extra, and lower ids use GoodsListRequester with the id as text.
 * onCreate and every sort button send a request to this activity's handler. handlerMessage then
 * replaces or appends grid items depending on page. The fields page, sortType, sortOrder,
 * priceDescending, hasMore and canLoad hold the paging and sort state that onClick and
 * handlerMessage update.
 */
package com.jalralin.sharefriend.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.HomeGridAdapter;
import com.jalralin.sharefriend.api2.GoodsApi;
import com.jalralin.sharefriend.api2.GoodsListApi;
import com.jalralin.sharefriend.api2.GoodsListRequester;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class ClassificationActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;
	private RadioButton comprehensiveButton;
	private RadioButton salesButton;
	private RadioButton priceButton;
	private RadioButton popularityButton;
	private GridView productGrid;
	private HomeGridAdapter productAdapter;
	/**
	 * Each sort change resets page to 1, so the next reply replaces the grid instead of appending
	 * to it; values above 1 make handlerMessage append.
	 */
	int page = 1;
	int categoryId = 0;
	/**
	 * Set by onClick: 0 for comprehensive, 1 for price, 2 for sales, 3 for popularity.
	 */
	int sortType = 0;
	/**
	 * 1 for the default order and 2 only while price is sorted descending; it matches the last
	 * argument of the request.
	 */
	int sortOrder = 1;
	boolean hasMore = true;
	/**
	 * Toggle for the price button. Every other sort button clears it, so the next price tap sends
	 * the descending request.
	 */
	private boolean priceDescending = false;
	/**
	 * Cleared from outside through setCanLoad and set back to true on each successful goods reply.
	 */
	boolean canLoad = true;

	/**
	 * Static and package-private, so code in this package that holds an activity reference can
	 * change canLoad.
	 */
	static void setCanLoad(ClassificationActivity activity, boolean canLoad) {
		activity.canLoad = canLoad;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classification);
		categoryId = getIntent().getExtras().getInt("id");
		productGrid = (GridView) findView(R.id.classification_shangpin);
		titleView = (TextView) findView(R.id.title);
		comprehensiveButton = (RadioButton) findView(R.id.classification_comprehensive);
		priceButton = (RadioButton) findView(R.id.classification_price);
		salesButton = (RadioButton) findView(R.id.classification_sales);
		popularityButton = (RadioButton) findView(R.id.classification_popularity);

		productAdapter = new HomeGridAdapter(this);
		productGrid.setAdapter(productAdapter);

		// This only sets the title: ids 13 and 12 get fixed titles, and any other id uses the
		// "name" extra.
		switch (getIntent().getExtras().getInt("id")) {
		// 大麦V的ID 写死
		case 13:
			titleView.setText("大麦V");
			break;
		// 清仓的id
		case 12:
			titleView.setText("清仓");
			break;
		default:
			titleView.setText(getIntent().getExtras().getString("name"));
			break;
		}

		// The same three-way routing is repeated in every onClick branch, so changing the id rule
		// means changing it in each place.
		if (categoryId == 13) {
			GoodsApi.getInstance().fetchGoodsList(handler, "1", "", "1");
		} else if (categoryId > 13) {
			GoodsListApi.getInstance().fetchGoodsList(handler, "1",
					getIntent().getExtras().getString("typeId"), "", "1");
		} else {
			GoodsListRequester.getInstance().requestGoodsList(handler,
					getIntent().getExtras().getInt("id") + "", "1", "", "1");
		}

		comprehensiveButton.setOnClickListener(this);
		priceButton.setOnClickListener(this);
		salesButton.setOnClickListener(this);
		popularityButton.setOnClickListener(this);

		findView(R.id.text_back).setOnClickListener(this);
	}

	@Override
	public void handlerMessage(Message msg) {
		// Three separate checks follow, one per request class. A message matches at most one of
		// them, and all three handle it the same way. Failure codes only dismiss the dialog and
		// leave canLoad unchanged.
		dimissDialog();
		if (msg.what == MessageCodes.CATEGORY_GOODS_FAILED) {

		} else if (msg.what == MessageCodes.CATEGORY_GOODS_SUCCESS) {
			ArrayList array = (ArrayList) msg.obj;
			canLoad = true;
			// An empty first page leaves the previous items in the grid. An empty later page marks
			// the end, so hasMore becomes false.
			if (array.size() == 0) {
				if (page > 1) {
					toast("没有更多内容");
					hasMore = false;
				}
			} else {
				hasMore = true;
				// The scroll listener is attached only once a reply holds at least 10 items. For
				// example, a first page of 7 items never turns on loading more.
				if (array.size() >= 10) {
					productGrid.setOnScrollListener(scrollListener);
				}
				// When page is above 1 the new items are appended; when page is 1, as after a sort
				// change, they replace the current items.
				if (page > 1) {
					productAdapter.addItems(array);
				} else {
					productAdapter.setItems(array);
				}
				productAdapter.notifyDataSetChanged();
			}
		}

		if (msg.what == MessageCodes.VIP_GOODS_FAILED) {

		} else if (msg.what == MessageCodes.VIP_GOODS_SUCCESS) {
			ArrayList array = (ArrayList) msg.obj;
			canLoad = true;
			if (array.size() == 0) {
				if (page > 1) {
					toast("没有更多内容");
					hasMore = false;
				}
			} else {
				hasMore = true;
				if (array.size() >= 10) {
					productGrid.setOnScrollListener(scrollListener);
				}
				if (page > 1) {
					productAdapter.addItems(array);
				} else {
					productAdapter.setItems(array);
				}
				productAdapter.notifyDataSetChanged();
			}
		}

		if (msg.what == MessageCodes.TYPE_GOODS_FAILED) {

		} else if (msg.what == MessageCodes.TYPE_GOODS_SUCCESS) {
			ArrayList array = (ArrayList) msg.obj;
			canLoad = true;
			if (array.size() == 0) {
				if (page > 1) {
					toast("没有更多内容");
					hasMore = false;
				}
			} else {
				hasMore = true;
				if (array.size() >= 10) {
					productGrid.setOnScrollListener(scrollListener);
				}
				if (page > 1) {
					productAdapter.addItems(array);
				} else {
					productAdapter.setItems(array);
				}
				productAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onBackPressed() {
		finishAll();
	}

	/**
	 * Built with this activity, and attached to the grid only from handlerMessage.
	 */
	AbsListView.OnScrollListener scrollListener = new ClassificationScrollListener(this);

	@Override
	public void onClick(View v) {
		// The drawables are built anew on each click. The price button shows bg on top and an
		// arrow on the right.
		Drawable bg = this.getResources().getDrawable(R.drawable.bg_rb_shop);
		// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
		bg.setBounds(0, 0, bg.getMinimumWidth(), bg.getMinimumHeight());
		Drawable top = this.getResources().getDrawable(R.drawable.search_arrow);
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		Drawable down = this.getResources().getDrawable(R.drawable.search_arrows);
		down.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		switch (v.getId()) {
		case R.id.text_back:
			finishAll();
			break;
		case R.id.classification_comprehensive:
			// Sorts other than price reset the price toggle and show the down arrow again.
			priceDescending = false;
			sortType = 0;
			page = 1;
			sortOrder = 1;
			priceButton.setCompoundDrawables(null, bg, down, null);
			if (categoryId == 13) {
				GoodsApi.getInstance().fetchGoodsList(handler, "1","", "1");
			} else if (categoryId > 13) {
				GoodsListApi.getInstance().fetchGoodsList(handler,
						"1", getIntent().getExtras().getString("typeId"), "", "1");
			} else {
				GoodsListRequester.getInstance().requestGoodsList(
						handler,
						getIntent().getExtras().getInt("id") + "", "1", "", "1" );
			}
			break;
		// 销量
		case R.id.classification_sales:
			priceDescending = false;
			sortType = 2;
			page = 1;
			sortOrder = 1;
			priceButton.setCompoundDrawables(null, bg, down, null);
			if (categoryId == 13) {
				GoodsApi.getInstance().fetchGoodsList(handler, "1",
						"buy_num", "1");
			} else if (categoryId > 13) {
				GoodsListApi.getInstance().fetchGoodsList(handler,
						"1", getIntent().getExtras().getString("typeId"), "buy_num",
						"1");
			} else {
				GoodsListRequester.getInstance().requestGoodsList(
						handler,
						getIntent().getExtras().getInt("id")
								+ "", "1", "buy_num", "1" );
			}
			break;
		// 价格
		case R.id.classification_price:
			// Toggles the price order. Starting from false, the first tap sets priceDescending and
			// sortOrder 2, sends "price" with "2" and shows the down arrow; a second tap sends
			// "price" with "1" and shows the up arrow.
			if (priceDescending == true) {
				priceDescending = false;
				sortOrder = 1;
				priceButton.setCompoundDrawables(null, bg, top, null);
				if (categoryId == 13) {
					GoodsApi.getInstance().fetchGoodsList(handler, "1","price", "1");
				} else if (categoryId > 13) {
					GoodsListApi.getInstance().fetchGoodsList(handler,
							"1", getIntent().getExtras().getString("typeId"), "price", "1");
				} else {
					GoodsListRequester.getInstance().requestGoodsList(
							handler,
							getIntent().getExtras().getInt("id") + "",
							"1", "price", "1" );
				}
			} else {
				priceDescending = true;
				sortOrder = 2;
				priceButton.setCompoundDrawables(null, bg, down, null);
				if (categoryId == 13) {
					GoodsApi.getInstance().fetchGoodsList(handler, "1",
							"price", "2");
				} else if (categoryId > 13) {
					GoodsListApi.getInstance().fetchGoodsList(handler,
							"1", getIntent().getExtras().getString("typeId"), "price",
							"2");
				} else {
					GoodsListRequester.getInstance().requestGoodsList(
							handler,
							getIntent().getExtras().getInt("id")
									+ "", "1", "price", "2" );
				}
			}
			// Set after the branch so that both price orders record sort type 1 and start again
			// from page 1.
			sortType = 1;
			page = 1;
			break;
			// 热门
		case R.id.classification_popularity:
			priceDescending = false;
			sortType = 3;
			page = 1;
			sortOrder = 1;
			priceButton.setCompoundDrawables(null, bg, down, null);
			if (categoryId == 13) {
				GoodsApi.getInstance().fetchGoodsList(handler, "1",
						"love_num", "1");
			} else if (categoryId > 13) {
				GoodsListApi.getInstance().fetchGoodsList(handler,
						"1", getIntent().getExtras().getString("typeId"), "love_num",
						"1");
			} else {
				GoodsListRequester.getInstance().requestGoodsList(
						handler,
						getIntent().getExtras().getInt("id") + "",
						"1", "love_num", "1" );
			}

			break;
		default:
			break;
		}
	}
}
