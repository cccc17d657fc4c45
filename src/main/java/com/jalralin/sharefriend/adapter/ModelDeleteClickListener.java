/*
 * Stages a model deletion by writing the product id, its piece count and the list size minus one
 * into AppUtils static fields, then shows a confirm dialog with code 9; with 5 items the remaining
 * count is 4.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

import com.jalralin.sharefriend.model.ProductInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.ConfirmDialog;

final class ModelDeleteClickListener implements View.OnClickListener {

	final ModelAdapter adapter;
	private final int position;

	ModelDeleteClickListener(ModelAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		AppUtils.sinaAppId = ((ProductInfo) adapter.items.get(position)).getProductId();
		String price = ((ProductInfo) adapter.items.get(position)).getPrice();
		// A null, empty or "null" price counts as 0, and "12" gives 12; a non-integer such as
		// "1.5" throws NumberFormatException.
		AppUtils.deletedStock = (price == null || price.length() == 0 || "null".equals(price))
				? 0 : Integer.parseInt(price);
		AppUtils.remainingCount = adapter.items.size() - 1;
		ConfirmDialog dialog = new ConfirmDialog(adapter.activity, "提示",
				"确定要删除此型号吗？", "确定", 9);
		dialog.build().show();
	}
}
