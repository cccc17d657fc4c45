/*
 * Supplies a plain ListView as the refreshable view and forwards the adapter, empty view and
 * item-click setters to it.
 */
package com.jalralin.sharefriend.view.pullresfresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可上下拉刷新的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// 下拉头部占列表的第一行，点击位置从1开始
		listView.addHeaderView(new View(context), null, false);
		return listView;
	}

	public final void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public final void setEmptyView(View emptyView) {
		refreshableView.setEmptyView(emptyView);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}
}
