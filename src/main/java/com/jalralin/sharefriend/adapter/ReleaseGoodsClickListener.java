/*
 * Edit handler for a CommListAdapter row. When the row's shelf label is 下架 it only shows a toast.
 * Otherwise it opens ReleaseGoodsActivity with finish, js (the position as text) and title extras,
 * shares the whole list through AppUtils.goodsList, and finishes the current activity.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalralin.sharefriend.activity.ReleaseGoodsActivity;
import com.jalralin.sharefriend.util.AppUtils;

final class ReleaseGoodsClickListener implements View.OnClickListener {

	private final String status;
	private final int position;
	final CommListAdapter adapter;

	ReleaseGoodsClickListener(CommListAdapter adapter, String status, int position) {
		this.adapter = adapter;
		this.status = status;
		this.position = position;
	}

	public void onClick(View v) {
		// status is the label captured when the row was bound, not read again when the click
		// happens.
		if (status.equals("下架")) {
			Toast.makeText(adapter.activity, "上架中不能修改，请先下架后在进行操作", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(adapter.activity, ReleaseGoodsActivity.class);
			intent.putExtra("finish", "superior");
			intent.putExtra("js", position + "");
			AppUtils.goodsList = adapter.items;
			intent.putExtra("title", "修改商品");
			adapter.activity.startActivity(intent);
			adapter.activity.finish();
		}
	}

}
