/*
 * Opens AddModelActivity to edit one model, refusing with a toast while the model's getStock is
 * "1", the on-shelf value.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalralin.sharefriend.activity.AddModelActivity;
import com.jalralin.sharefriend.model.ProductInfo;
import com.jalralin.sharefriend.util.AppUtils;

final class ModelEditClickListener implements View.OnClickListener {

	final ModelAdapter adapter;
	private final int position;

	ModelEditClickListener(ModelAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// 编辑产品
		if (((ProductInfo) adapter.items.get(position)).getStock().equals("1")) {
			Toast.makeText(adapter.activity, "上架中不能修改，请先下架后在进行操作",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(adapter.activity, AddModelActivity.class);
			intent.putExtra("model", "true");
			intent.putExtra("position", position);
			// The whole list is handed over by reference through AppUtils.models, set before
			// startActivity, with the position extra telling the editor which item; the current
			// activity is then finished.
			AppUtils.models = adapter.items;
			adapter.activity.startActivity(intent);
			adapter.activity.finish();
		}

	}
}
