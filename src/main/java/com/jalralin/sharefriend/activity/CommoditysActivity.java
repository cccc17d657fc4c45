/*
 * Shows a two-pane category browser: a list of kinds beside a grid of the items belonging to the
 * selected kind. onCreate asks TypeApi for types, and handlerMessage builds the kinds adapter when
 * KINDS_SUCCESS arrives. On KIND_ITEMS_SUCCESS, it stores every item and shows the first kind.
 * selectKind filters the stored items by title and rebuilds the grid adapter each time.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.jalralin.sharefriend.adapter.CategoryGridAdapter;
import com.jalralin.sharefriend.adapter.TabListAdapter;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.TypeApi;
import com.jalralin.sharefriend.model.Notice;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.List;

public class CommoditysActivity extends BaseActivity implements View.OnClickListener {
	ArrayList kinds;
	private ListView kindsList;
	private GridView detailGrid;
	ArrayList details;
	/**
	 * Every item across all kinds; selectKind filters this list and never changes it.
	 */
	private List allItems = new ArrayList();
	private CategoryGridAdapter detailAdapter;
	TabListAdapter kindsAdapter;

	@Override
	public void onBackPressed() {
		this.finishAll();
	}

	@Override
	public void handlerMessage(Message msg) {
		if (msg.what == MessageCodes.KINDS_FAIL) {

		} else if (msg.what == MessageCodes.KINDS_SUCCESS) {
			Object obj = msg.obj;
			this.kinds = (ArrayList) msg.obj;
			this.kindsAdapter = new TabListAdapter(this, this.kinds);
			this.kindsList.setAdapter(this.kindsAdapter);
			this.kindsAdapter.notifyDataSetChanged();
		}
		if (msg.what == MessageCodes.KIND_ITEMS_FAIL) {

		} else if (msg.what == MessageCodes.KIND_ITEMS_SUCCESS) {
			Object obj = msg.obj;
			this.allItems = (ArrayList) msg.obj;
			// Shows the first kind by default, which relies on the kinds list having arrived
			// earlier.
			this.selectKind(0);
			return;
		}

	}

	/**
	 * Requires kinds to be loaded and position to be in range. Items whose title equals the kind's
	 * title are copied field by field into new Notice objects. Example: kinds [A, B] and items
	 * titled A, B, A give a grid of 2 entries for position 0.
	 */
	public final void selectKind(int position) {
		String kinds = ((Notice) this.kinds.get(position)).getTitle();
		this.details = new ArrayList();
		for (int i = 0; i < this.allItems.size(); i++) {
			Notice notice = (Notice) this.allItems.get(i);
			if (TextUtils.equals(kinds, notice.getTitle())) {
				Notice details = new Notice();
				details.setTime(notice.getTime());
				details.setUrl(notice.getUrl());
				details.setContent(notice.getContent());
				details.setTitle(notice.getTitle());
				this.details.add(details);
			}
		}

		// A new adapter is created on every selection rather than reusing the previous one.
		this.detailAdapter = new CategoryGridAdapter(this, this.details);
		this.detailGrid.setAdapter(this.detailAdapter);
		this.detailAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aty_tabhost);
		this.kindsList = ((ListView) this.findViewById(R.id.lv_commo_kinds));
		this.detailGrid = ((GridView) this
				.findViewById(R.id.gv_commo_kindsdatail));
		this.findViewById(R.id.ll_tabhost_item);
		TypeApi.getInstance().fetchTypes(this.handler);

		this.kindsList.setOnItemClickListener(new CommoditysItemClickListener(
				this));
		this.detailGrid
				.setOnItemClickListener(new CommodityItemClickListener(this));
		this.findViewById(R.id.home_search).setOnClickListener(this);
		this.findViewById(R.id.back).setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_search:
			// Search opens only when a network is available; otherwise a toast asks the user to
			// check the network settings.
			boolean isNetWorkEnable = AppUtils.isNetworkAvailable(this);
			if (!isNetWorkEnable) {
				this.toast("当前网络不可用,请检查网络设置");
				break;
			}
			Intent intent = new Intent(this, SearchActivity.class);
			this.startActivity(intent);
			break;

		case R.id.back:
			this.finishAll();
			break;

		}
	}

}
