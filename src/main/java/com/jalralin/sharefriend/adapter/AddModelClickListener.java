/*
 * Click handler for a CommListAdapter row. It copies the row's displayed name, stock and model
 * text and the row's group id into static AppUtils fields, then opens AddModelActivity and
 * finishes the current activity, so the next screen reads its input from those statics rather than
 * from intent extras.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.AddModelActivity;
import com.jalralin.sharefriend.model.GroupInfo;
import com.jalralin.sharefriend.util.AppUtils;

final class AddModelClickListener implements View.OnClickListener {

	private final String name;
	private final String stock;
	private final String model;
	private final int position;
	final CommListAdapter adapter;

	AddModelClickListener(CommListAdapter adapter, String name, String stock, String model, int position) {
		this.adapter = adapter;
		this.name = name;
		this.stock = stock;
		this.model = model;
		this.position = position;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, AddModelActivity.class);
		AppUtils.modelName = name;
		AppUtils.stockCount = stock;
		AppUtils.modelCount = model;
		// position indexes adapter.items at click time, so the list must still hold that row when
		// the click arrives.
		AppUtils.goodsId = ((GroupInfo) adapter.items.get(position)).getGroupId();
		adapter.activity.startActivity(intent);
		adapter.activity.finish();
	}
}
