/*
 * Shows product categories in a grid. onCreate fills CommodityAdapter with ten placeholder entries
 * named "1" to "10" so the grid is not empty, then asks CategoryApi for the real list, which
 * handlerMessage swaps in on success. Both the back button and the system Back key go through
 * finishAll.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.jalralin.sharefriend.adapter.CommodityAdapter;
import com.jalralin.sharefriend.api2.CategoryApi;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.model.SettingsEntry;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class CommodityActivity extends BaseActivity implements View.OnClickListener {

	private GridView commodityGrid;
	private CommodityAdapter commodityAdapter;
	private ArrayList commodities = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity);
		commodityGrid = (GridView) findView(R.id.commodity_list);
		commodityAdapter = new CommodityAdapter(this);
		commodityGrid.setAdapter(commodityAdapter);
		SettingsEntry entry = new SettingsEntry();
		// i runs from 1 to 10, giving ten placeholder entries.
		for (int i = 1; i < 11; i++) {
			entry = new SettingsEntry();
			entry.setName(i + "");
			commodities.add(entry);
		}

		commodityAdapter.setItems(commodities);
		commodityAdapter.notifyDataSetChanged();

		CategoryApi.getInstance().fetchCategories(handler);
		findView(R.id.text_back).setOnClickListener(this);
	}

	@Override
	public void handlerMessage(Message msg) {
		// On failure the placeholders stay on screen.
		if (msg.what == MessageCodes.CATEGORIES_FAILED) {

		} else if (msg.what == MessageCodes.CATEGORIES_SUCCESS) {
			// The field is pointed at the reply list rather than filled from it, so the
			// placeholder list is dropped.
			commodities = (ArrayList) msg.obj;
			commodityAdapter.setItems(commodities);
			commodityAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back:
			finishAll();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finishAll();
	}
}
