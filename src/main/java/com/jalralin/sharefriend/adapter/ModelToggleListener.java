/*
 * Handles a click on one ModelAdapter row. It reads the ProductInfo at that row's index and checks
 * its price and stock strings. It then either broadcasts a "mmh.model.admin" intent through
 * LocalBroadcastManager, carrying a "model" command, the product id and the row position, or shows
 * a toast.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

final class ModelToggleListener implements
		android.view.View.OnClickListener {
	private final int position;

	/**
	 * The item is looked up in adapter.items at click time, so whatever sits at this index when
	 * clicked is acted on.
	 */
	ModelToggleListener(ModelAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final ModelAdapter adapter;

	public final void onClick(View v) {
		// Price is compared as text, so only "null" or "0" takes this branch.
		if (((com.jalralin.sharefriend.model.ProductInfo)adapter.items.get(position)).getPrice().equals("null")
				|| ((com.jalralin.sharefriend.model.ProductInfo)adapter.items.get(position)).getPrice().equals("0")) {
			if (((com.jalralin.sharefriend.model.ProductInfo)adapter.items.get(position)).getStock().equals("1")) {
				Intent intent = new Intent("mmh.model.admin");
				intent.putExtra("model", "downarticulator");
				intent.putExtra("modelId", ((com.jalralin.sharefriend.model.ProductInfo)adapter.items.get(position))
						.getProductId());
				intent.putExtra("position", position);
				LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
			} else {
				// Any stock other than "1" here gives a short toast and no broadcast.
				Toast.makeText(adapter.activity, "库存为0不能上架，请先修改库存后在进行操作！",
						Toast.LENGTH_SHORT).show();
			}

		} else {

			// With any other price, stock "2" sends "uparticulator", stock "1" sends
			// "downarticulator", and other stock values do nothing.
			if (((com.jalralin.sharefriend.model.ProductInfo) adapter.items.get(position))
					.getStock().equals("2")) {
				Intent intent = new Intent("mmh.model.admin");
				intent.putExtra("model", "uparticulator");
				intent.putExtra(
						"modelId",
						((com.jalralin.sharefriend.model.ProductInfo) adapter.items.get(position))
								.getProductId());
				intent.putExtra("position", position);
				LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
			} else if (((com.jalralin.sharefriend.model.ProductInfo) adapter.items
					.get(position)).getStock().equals("1")) {
				Intent intent = new Intent("mmh.model.admin");
				intent.putExtra("model", "downarticulator");
				intent.putExtra(
						"modelId",
						((com.jalralin.sharefriend.model.ProductInfo)adapter.items.get(position))
								.getProductId());
				intent.putExtra("position", position);
				LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
			}
		}
	}
}
