/*
 * Shows the current user's blacklist and lets the user remove an entry through a long-press
 * context menu. onCreate asks UserManager for the list, with this activity's handler as the
 * target, and handlerMessage later fills BlackListAdapter from the reply. onCreateContextMenu
 * offers the remove item only on rows below the header. onContextItemSelected maps the chosen row
 * back to an adapter item and asks the RongIM client to drop that user from its blacklist,
 * reporting the outcome to BlackListRemoveCallback.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.BlackListAdapter;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public class BlackListActivity extends BaseActivity implements View.OnClickListener {

	BlackListAdapter adapter;
	private PullToRefreshListView listView;
	private String userId;
	private View emptyView;

	@Override
	public void handlerMessage(Message msg) {
		// This runs for every message, success or failure, so the refresh indicator and the
		// progress dialog are cleared either way. Only BLACKLIST_SUCCESS replaces the adapter
		// rows; a failure leaves the previous rows on screen.
		listView.onRefreshComplete();
		dimissDialog();
		if (msg.what == MessageCodes.BLACKLIST_FAILED) {
		} else if (msg.what == MessageCodes.BLACKLIST_SUCCESS) {
			ArrayList list = (ArrayList) msg.obj;
			adapter.setItems(list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		finishAll();
	}

	public void onClick(View v) {
		if (v.getId() == R.id.text_back) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position;
		// The position comes from the list view and counts the header row, so it is one more than
		// the adapter index.
		position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		// the list has a header row, so adapter positions are shifted by one
		final ContactInfo2 contact = (ContactInfo2) adapter.getItems().get(
				position - 1);
		// Item id 1 is the only item added in onCreateContextMenu. The callback receives the raw
		// list position, not the adapter index.
		if (item.getItemId() == 1) {
			RongIM.getInstance()
					.getRongIMClient()
					.removeFromBlacklist(contact.getUserId(),
							new BlackListRemoveCallback(this, position));
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_list);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		findView(R.id.text_back).setOnClickListener(this);
		listView = (PullToRefreshListView) findView(R.id.lv_weixin_list);
		adapter = new BlackListAdapter(this);
		listView.setAdapter(adapter);
		emptyView = getLayoutInflater().inflate(R.layout.empty_view_, null);
		TextView tips = (TextView) emptyView.findViewById(R.id.tips);
		tips.setText("黑名单列表为空");
		registerForContextMenu(listView.getRefreshableView());

		// The id sent with the fetch is the current user's getAvatarPath value. If the lookup
		// throws, the exception is swallowed, userId stays null and the fetch below is still sent
		// with null.
		try {
			userId = UserManager.getInstance().getCurrentUser().getAvatarPath();
		} catch (Exception e) {
		}

		// Pull-to-refresh is switched off, so the list loads once here.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		UserManager.getInstance().fetchBlockList(handler, userId);
		listView.setEmptyView(emptyView);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
		// Position 0 is the header row. Skipping it keeps the position - 1 lookup in
		// onContextItemSelected from going below 0.
		if (position > 0) {
			menu.add(0, 1, 1, "移除黑名单");
		}

		super.onCreateContextMenu(menu, v, menuInfo);
	}

}
