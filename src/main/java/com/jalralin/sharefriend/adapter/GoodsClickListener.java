/*
 * Opens the product detail screen for one child row of ShopExpandableAdapter; the listener keeps
 * only the group and child indexes and reads the adapter's groups list at click time, so it sees
 * whatever list setGroups last installed.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.CommoditysDetailsActivity;
import com.jalralin.sharefriend.model.GoodsInfo;
import com.jalralin.sharefriend.model.StatusInfo;

/**
 * 点击事件监听器
 *  
 */
final class GoodsClickListener implements View.OnClickListener {

	final ShopExpandableAdapter adapter;

	private final int groupPosition;
	private final int childPosition;

	GoodsClickListener(ShopExpandableAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, CommoditysDetailsActivity.class);
		// The child must be a StatusInfo inside a GoodsInfo group, and its getExtra() value
		// travels as the goodsId extra.
		intent.putExtra("goodsId", ((StatusInfo)((GoodsInfo)adapter.groups.get(groupPosition)).getItems().get(childPosition)).getExtra());
		adapter.activity.startActivity(intent);
	}
}
