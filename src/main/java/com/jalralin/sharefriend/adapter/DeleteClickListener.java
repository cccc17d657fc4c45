/*
 * Handles a row's delete control by storing that row's group id in the static AppUtils.goodsId and
 * then showing a confirmation dialog.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

import com.jalralin.sharefriend.model.GroupInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.ConfirmDialog;

final class DeleteClickListener implements View.OnClickListener {
	/**
	 * Fixed when the listener is built, so it indexes owner.items as they are at click time.
	 */
	private final int position;
	final CommListAdapter owner;

	DeleteClickListener(CommListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		AppUtils.goodsId = ((GroupInfo) owner.items.get(position))
				.getGroupId();
		new ConfirmDialog(owner.activity, "提示", "确定要删除此商品吗？", "确定",
				8).create().show();
	}
}
