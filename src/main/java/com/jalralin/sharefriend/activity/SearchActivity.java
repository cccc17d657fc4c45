/*
 * Shows the search entry screen, which lists recent search history for one of two categories and
 * lets the user clear it. onCreate wires up the views, adds a header row, fills the list from
 * HistoryDao through loadBabyHistory and forces the soft keyboard open. loadBabyHistory and
 * loadShopHistory read two separate DAOs into the same adapter, setting its mode to 1 or 2
 * respectively. Tapping search_layout opens a popup whose two rows get their own listeners. The
 * clear button picks which DAO to wipe from the current text of searchType.
 */
package com.jalralin.sharefriend.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalralin.sharefriend.BasesActivity;
import com.jalralin.sharefriend.adapter.SearchHistoryAdapter;
import com.jalralin.sharefriend.dao.HistoryDao;
import com.jalralin.sharefriend.dao.HistorysDao;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;

/**
 * 搜索Activity
 */
public class SearchActivity extends BasesActivity implements View.OnClickListener {

	TextView keyInput;
	private ListView searchList;
	private SearchHistoryAdapter adapter;
	private TextView searchPrompt;
	private LinearLayout searchLayout;

	/**
	 * Built during construction with this activity, so it already exists when onCreate hands it to
	 * keyInput.
	 */
	TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		overridePendingTransition(R.anim.alphain, R.anim.alphaout);

		keyInput = (TextView) findView(R.id.key_input);
		searchList = (ListView) findView(R.id.search_list);
		searchPrompt = (TextView) findView(R.id.search_prompt);
		searchLayout = (LinearLayout) findView(R.id.search_layout);
		searchType = (TextView) findView(R.id.search_down);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerView = inflater.inflate(R.layout.item_searchs, null);
		headerView.setOnClickListener(this);
		// The header is added before setAdapter, which older ListView versions require. Its clicks
		// go to onClick.
		searchList.addHeaderView(headerView);

		adapter = new SearchHistoryAdapter(this);
		searchList.setAdapter(adapter);

		// Must run after setAdapter, because loadBabyHistory writes into the adapter.
		loadBabyHistory();
		
		// The list shows searchPrompt in its place whenever the adapter is empty.
		searchList.setEmptyView(searchPrompt);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard as soon as the screen appears, without waiting for the
		// user to tap the input.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		keyInput.setOnEditorActionListener(editorActionListener);

		findView(R.id.search_out).setOnClickListener(this);
		findView(R.id.text_back).setOnClickListener(this);
		findView(R.id.search_layout).setOnClickListener(this);

	}

	/**
	 * Messages delivered to this activity are ignored.
	 */
	@Override
	public final void dispatchMessage(Message msg) {
	}

	/**
	 * Assigned in onCreate from search_down. Its text decides which history the clear button
	 * wipes.
	 */
	TextView searchType;

	/**
	 * 宝贝记录
	 */
	public final void loadBabyHistory() {
		HistoryDao dao = new HistoryDao(this);
		ArrayList<String> list = new ArrayList<String>();
		// With ten or more records, only the ten highest indexes are read, highest first. For a
		// count of 15, i runs from 15 down to 6. count2 is queried again on every loop check.
		if (dao.count2() >= 10) {
			for (int i = (int) dao.count2(); i >= (dao.count2() - 9); i--) {
				list.add(dao.getHistory(i));
			}
			adapter.setItems(list);
			findView(R.id.search_out).setVisibility(View.VISIBLE);
		} else {
			// With 1 to 9 records, every index from the count down to 1 is read. With none, the
			// clear button is hidden and the adapter keeps whatever items it already had.
			if (dao.count2() != 0) {
				for (int i = (int) dao.count2(); i > 0; i--) {
					list.add(dao.getHistory(i));
				}
				adapter.setItems(list);
				findView(R.id.search_out).setVisibility(View.VISIBLE);
			} else {
				findView(R.id.search_out).setVisibility(View.GONE);
			}
		}

		// Mode 1 goes with HistoryDao entries and mode 2 with HistorysDao entries (see
		// loadShopHistory), set before the adapter redraws.
		adapter.setMode(1);

		adapter.notifyDataSetChanged();
	}

	/**
	 * 店铺记录
	 */
	public final void loadShopHistory() {
		HistorysDao dao = new HistorysDao(this);
		ArrayList<String> list = new ArrayList<String>();
			// Same ten-highest-index rule as loadBabyHistory, applied to HistorysDao and count3.
			if (dao.count3() >= 10) {
				for (int i = (int) dao.count3(); i >= (dao.count3() - 9); i--) {
					list.add(dao.getHistory(i));
				}
				adapter.setItems(list);
				findView(R.id.search_out).setVisibility(View.VISIBLE);
			} else {
				if (dao.count3() != 0) {
					for (int i = (int) dao.count3(); i > 0; i--) {
						list.add(dao.getHistory(i));
					}
					adapter.setItems(list);
					findView(R.id.search_out).setVisibility(View.VISIBLE);
				}else{
					findView(R.id.search_out).setVisibility(View.GONE);
				}
			}

		adapter.setMode(2);

		adapter.notifyDataSetChanged();
	}

	/**
	 * 点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back:
			finish();
			hideKeyboard(SearchActivity.this, null);
			// Called after finish so the fade animation applies to this screen's exit.
			this.overridePendingTransition(R.anim.alphain, R.anim.alphaout);
			break;
		case R.id.search_layout:
			View view = LayoutInflater.from(this).inflate(R.layout.search_list,
					null);
			final PopupWindow window = new PopupWindow(view,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.fade_shop);
			view.startAnimation(anim);
			// The platform needs a background drawable for outside touches to dismiss the popup on
			// older versions. Making the popup focusable lets it receive the back press.
			window.setBackgroundDrawable(new BitmapDrawable());
			window.setFocusable(true);
			window.setOutsideTouchable(true);
			window.setContentView(view);

			// Placed at the top of the window over searchLayout, 65 dp down, converted to pixels.
			window.showAtLocation(searchLayout, Gravity.TOP, 0,
					AppUtils.dip2px(65.0F));

			window.update();

			LinearLayout layoutBaby = (LinearLayout) view
					.findViewById(R.id.search_baby);
			LinearLayout layoutShop = (LinearLayout) view
					.findViewById(R.id.search_shop);

			// 点击
			layoutBaby.setOnClickListener(new SearchTreasureClickListener(this, window));
			// Both row listeners receive the popup window as well as this activity.
			layoutShop.setOnClickListener(new SearchShopClickListener(this, window));
			break;
		case R.id.search_out:
			HistoryDao daos = new HistoryDao(this);
			HistorysDao dao = new HistorysDao(this);
			// Only the exact texts "宝贝" and "店铺" clear a DAO. Any other text clears neither, yet
			// the list below is still emptied.
			if (searchType.getText().toString().equals("宝贝"))
				daos.clear();
			else if (searchType.getText().toString().equals("店铺"))
				dao.clear();
			ArrayList<String> list = new ArrayList<String>();
			adapter.setItems(list);
			adapter.notifyDataSetChanged();
			 findView(R.id.search_out).setVisibility(View.GONE);
			// Sets searchPrompt as the empty view again so it shows over the now empty list.
			searchList.setEmptyView(searchPrompt);
			
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		hideKeyboard(SearchActivity.this, null);
		this.overridePendingTransition(R.anim.alphain, R.anim.alphaout);
	}
}
