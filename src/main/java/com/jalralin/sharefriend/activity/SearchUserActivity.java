/*
 * Searches users by keyword, lists the results page by page, and opens a private chat when a row
 * is tapped. The search button clears the list, resets page to 1 and asks UserApi for that page;
 * results arrive in handlerMessage, which appends them to the adapter. page holds the last page
 * requested and is rolled back by one whenever a request fails or returns nothing. Pull and touch
 * events on the list go to listeners built with this activity.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.UserListAdapter;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserApi;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

/**
 * 搜索用户界面
 */
@SuppressWarnings("unchecked")
public class SearchUserActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button searchButton;
	PullToRefreshListView listView;
	UserListAdapter adapter;
	EditText keyInput;
	/**
	 * The last page number requested; reset to 1 for each new keyword.
	 */
	int page = 1;
	String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_user);

		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		searchButton = (Button) findView(R.id.btn_search);
		searchButton.setOnClickListener(this);
		keyInput = (EditText) findView(R.id.key_input);
		keyInput.setOnEditorActionListener(editorActionListener);

		adapter = new UserListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		// PULL_FROM_END means only pulling up at the bottom of the list triggers the refresh
		// listener.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Requires a logged-in user; this id is sent with every search.
		userId = UserManager.getInstance().getCurrentUser().getUserId();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		listView.setOnRefreshListener(new SearchUserRefreshListener(this));
		page = 1;

		((ListView) listView.getRefreshableView())
				.setOnTouchListener(new SearchUserTouchListener(this));
	}

	String userId;
	TextView.OnEditorActionListener editorActionListener = new SearchUserEditorActionListener(
			this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			hideSoftInput(this, keyInput);
			keyword = keyInput.getText().toString();
			// An empty keyword only shows a toast; the list and page stay untouched.
			if (TextUtils.isEmpty(keyword)) {
				toast("请输入关键字");
			} else {
				adapter.getItems().clear();
				adapter.notifyDataSetChanged();
				page = 1;
				UserApi.getInstance().searchUsers(handler, userId, keyword, page);
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void handlerMessage(Message msg) {

		// Runs for every message, so neither the pull indicator nor the dialog stays on screen
		// whatever the result.
		listView.onRefreshComplete();
		dimissDialog();

		if (msg.what==MessageCodes.SEARCH_USER_SUCCESS) {
			ArrayList<ContactInfo2> items = ((ArrayList<ContactInfo2>) msg.obj);
			if (items==null||items.size() == 0) {
				// The rollback makes page again name the last page that returned results: a
				// request for page 3 that comes back empty leaves page at 2.
				page--;
				
			} else {
				adapter.getItems().addAll(items);
				adapter.notifyDataSetChanged();
				
			}
		}else if(msg.what==MessageCodes.SEARCH_USER_FAIL){
			page--;
		}
	}

	@Override
	public void onBackPressed() {
		finishAll();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Subtracts one because position 0 belongs to a row ahead of the adapter items, so the
		// first item is reported as position 1.
		ContactInfo2 item = (ContactInfo2) adapter.getItems().get(position-1);
		RongIM.getInstance().startPrivateChat(SearchUserActivity.this, item.getUserId(), item.getNickName());
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
