/*
 * Shows a paged, sortable search list. It is first filled from items stored locally by
 * BusinessDao, then from ApiClient.searchUsers, whose reply comes back as a Message to
 * handlerMessage. The search button, the ascending/descending toggle and the sort-key spinner each
 * reset pageNo to 1 and send the query again with the current keyword, sortField and sortOrder. A
 * hint returned with an unfiltered first page is kept and used as the keyword when search is
 * pressed with empty input. Tapping a row opens HistoryActivity with that row's data as extras.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.jalralin.sharefriend.adapter.BusinessAdapter;
import com.jalralin.sharefriend.api2.ApiClient;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.BusinessDao;
import com.jalralin.sharefriend.model.FilterCriteria;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;
import com.jalralin.sharefriend.view.spiner.MySpiner;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class AddBusinessActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, MySpiner.OnSpinnerChangeListener {
	private Button addButton;
	private Button searchButton;
	EditText keyInput;
	PullToRefreshListView listView;
	BusinessAdapter adapter;
	int pageSize = 20;
	/**
	 * The defaults match the spinners' starting selections: "pass_time" is sort key index 0 (上架时间)
	 * and "desc" is 降序.
	 */
	String sortField = "pass_time";
	String sortOrder = "desc";
	private ArrayList sortKeyItems = new ArrayList();
	private ArrayList sortOrderItems = new ArrayList();
	private MySpiner orderKeySpinner;
	private MySpiner orderSpinner;
	String currentUserId;
	BusinessDao businessDao;
	/**
	 * Holds the hint from the last unfiltered first page; onClick falls back to it when the input
	 * is empty.
	 */
	String hintText;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or
	 * unregisterReceiver throws IllegalArgumentException.
	 */
	BroadcastReceiver searchReceiver = new AtActionReceiver (this);
	int pageNo = 1;
	String keyword = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_list);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		addButton = (Button) findView(R.id.btn_add_business);
		addButton.setOnClickListener(this);
		searchButton = (Button) findView(R.id.btn_search);
		searchButton.setOnClickListener(this);
		keyInput = (EditText) findView(R.id.key_input);
		orderKeySpinner = (MySpiner) findView(R.id.order_key);
		orderSpinner = (MySpiner) findView(R.id.order);
		orderSpinner.findViewById(R.id.center_line).setVisibility(View.GONE);
		sortKeyItems.add("上架时间");
		sortKeyItems.add("关注人数");
		orderKeySpinner.setItems(sortKeyItems);
		sortOrderItems.add("升序");
		sortOrderItems.add("降序");
		orderSpinner.setItems(sortOrderItems);
		orderKeySpinner.setSelectedText("上架时间");
		orderSpinner.setSelectedText("降序");
		// The key spinner reports changes through onSpinnerChanged, while the order spinner is
		// handled as a plain click in onClick that toggles between its two values.
		orderKeySpinner.setOnSpinnerChangeListener(this);
		orderSpinner.setOnClickListener(this);

		adapter = new BusinessAdapter(this);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		currentUserId = UserManager.getInstance().getCurrentUser().getUserId();
		
		businessDao = new BusinessDao (this);

		// Locally stored items are shown before the network reply arrives; a null or empty result
		// leaves the adapter's own list in place.
		ArrayList items = businessDao.getByType(FilterCriteria.defaultOrder);
		if (items != null && items.size() > 0) {
			adapter.setItems(items);
		}
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new BusinessRefreshListener (this));
		
		pageNo = 1;
		// Requests the first page; the reply reaches handlerMessage through handler.
		ApiClient.getInstance().searchUsers(handler, currentUserId, keyword,
				pageSize+"", pageNo+"", sortField,
				sortOrder);
		
		listView.getRefreshableView().setOnTouchListener(
				new HideKeyboardTouchListener(this));
		
		keyInput.addTextChangedListener(new AddBusinessTextWatcher (this));
		IntentFilter filter = new IntentFilter ("AT_ACTION_RECEIVER");
		registerReceiver(searchReceiver, filter);
		
		keyInput.setOnEditorActionListener(new AddBusinessEditorActionListener (this));
		
	}

	@Override
	public void handlerMessage(Message msg) {
		// Each reply, including a failure, ends the pull-to-refresh indicator and closes the
		// dialog before the message code is checked.
		listView.onRefreshComplete();
		this.dimissDialog();
		if (msg.what == MessageCodes.BUSINESS_LIST_FAILED) {
			// nothing to update
		} else if (msg.what == MessageCodes.BUSINESS_LIST_LOADED) {
			// For a loaded list, obj is an array with the items at index 0 and a hint at index 1.
			Object[] resultObjs = (Object[]) msg.obj;
			ArrayList items = (ArrayList) resultObjs[0];
			String hint = resultObjs[1] + "";
			// The hint is taken only from page 1 of a search with no keyword, so keyword searches
			// never replace it.
			if (pageNo == 1 && TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(hint)) {
				hintText = hint;
				keyInput.setHint(hint);
			}

			// The received page replaces the adapter's whole list rather than being added to it.
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		} else if (msg.what == MessageCodes.FOLLOW_SUCCESS) {

			this.toast("关注成功！");
			// A successful follow is broadcast as ACTION_FOLLOW_CHANGED, and msg.obj carries the
			// updated list that is shown.
			Intent intent = new Intent(MessageCodes.ACTION_FOLLOW_CHANGED);
			this.sendBroadcast(intent);
			ArrayList items = (ArrayList) msg.obj;
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_add_business) {
			startActivity(new Intent (this, RegisterBussinessActivity.class));
		} 
		// This is a separate if, not an else-if, so a tap on the add button is also checked
		// against the search and order branches and matches neither.
		if (view.getId() == R.id.btn_search) {
			( this).hideSoftInput(this, keyInput);
			keyword = keyInput.getText().toString();
			pageNo = 1;
			// Example: with empty input and a saved hint "abc", the query is sent for "abc" and
			// "abc" is written into the field.
			if (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(hintText)) {
				keyword = hintText;
				keyInput.setText(hintText);
			}
			ApiClient.getInstance().searchUsers(handler, currentUserId, keyword,
					pageSize+"", pageNo+"", sortField,
					sortOrder);
		} else if (view == orderSpinner) {
			// Toggle: 降序 switches to 升序 with sortOrder "asc" and the shengxu icon; any other text
			// switches back to 降序 with "desc".
			if ("降序".equals(orderSpinner.getSelectedText())) {
				orderSpinner.setSelectedText("升序");
				orderSpinner.setIcon(R.drawable.shengxu);
				sortOrder = "asc";
			} else {
				orderSpinner.setSelectedText("降序");
				orderSpinner.setIcon(R.drawable.xiala);
				sortOrder = "desc";
			}
			pageNo = 1;
			ApiClient.getInstance().searchUsers(handler, currentUserId, keyword,
					pageSize+"", pageNo+"", sortField,
					sortOrder);
		}
	}

	/**
	 * Index of the sort key last applied; it starts at 0 to match the initial 上架时间 selection.
	 */
	private int sortIndex = 0;
	@Override
	public final void onSpinnerChanged(int selectedIndex) {
		// Picking the same index again sends no query. An index other than 0 or 1 keeps the
		// previous sortField but still resets the page and queries.
		if (selectedIndex != sortIndex) {
			sortIndex = selectedIndex;
			if (sortIndex == 0) {
				sortField = "pass_time";
			} else if (sortIndex == 1) {
				sortField = "followers";
			}
			pageNo = 1;
			ApiClient.getInstance().searchUsers(handler, currentUserId, keyword,
					pageSize+"", pageNo+"", sortField,
					sortOrder);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent (this, HistoryActivity.class);
		// List position 1 maps to adapter item 0, because one is subtracted from the list
		// position.
		FilterCriteria criteria = (FilterCriteria) adapter.getItems().get(position - 1);
		// Some getters feed more than one key: getDistrict fills both "bId" and "userId", and
		// getMinAge fills both "name" and "title".
		intent.putExtra("bId", criteria.getDistrict());
		intent.putExtra("name", criteria.getMinAge());

		intent.putExtra("weixin", criteria.getEducation());
		intent.putExtra("note", criteria.getGender());
		intent.putExtra("photo", criteria.getMaxAge());
		intent.putExtra("atNum", criteria.getDistanceLimit());
		intent.putExtra("userId", criteria.getDistrict());
		intent.putExtra("title", criteria.getMinAge());
		// "care" is always false from this screen.
		intent.putExtra("care", false); 
		startActivity (intent);
		overridePendingTransition (R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onBackPressed() {
		finishAll();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(searchReceiver);
		
	}
}
