/*
 * Shows every record from WeixinDao in a plain ListView built in code, with no layout file, and
 * ignores all handler messages.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.jalralin.sharefriend.adapter.AppListAdapter;
import com.jalralin.sharefriend.dao.WeixinDao;

/** 更新微信：列出已记下的分享应用（微信、微博、QQ空间和各个微信分身） */
public class WeixinListActivity extends BaseActivity {
	AppListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		setContentView(list);
		adapter = new AppListAdapter(this);
		// Rows are read once in onCreate, so changes made elsewhere appear only after the screen
		// is reopened.
		adapter.setItems(new WeixinDao(this).getAll());
		list.setAdapter(adapter);
	}

	@Override
	public void handlerMessage(Message msg) {
	}

	@Override
	public void onBackPressed() {
		finishAll();
	}
}
