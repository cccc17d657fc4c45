/*
 * Handles a row click by placing the selected name, id and extra value, plus the row's group id,
 * in static AppUtils fields. It then starts ModelActivity with only "models" = "true" as an extra
 * and finishes the current activity with a slide-in animation.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.ModelActivity;
import com.jalralin.sharefriend.model.GroupInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

final class ModelClickListener implements View.OnClickListener {
	private final String selectedName;
	private final String selectedId;
	private final String selectedExtra;
	private final int position;
	final CommListAdapter owner;

	ModelClickListener(CommListAdapter owner, String selectedName, String selectedId,
			String selectedExtra, int position) {
		this.owner = owner;
		this.selectedName = selectedName;
		this.selectedId = selectedId;
		this.selectedExtra = selectedExtra;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(owner.activity,
				ModelActivity.class);
		intent.putExtra("models", "true");
		// These are shared static fields, so each click overwrites the values left by the previous
		// one.
		AppUtils.modelName = selectedName;
		AppUtils.stockCount = selectedId;
		AppUtils.modelCount = selectedExtra;
		AppUtils.goodsId = ((GroupInfo) owner.items.get(position))
				.getGroupId();
		owner.activity.startActivity(intent);
		// finish() right after startActivity removes the current screen from the back stack, so
		// back does not return to it.
		owner.activity.finish();
		owner.activity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
}
