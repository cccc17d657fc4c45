/*
 * Completes a blacklist removal for one row; on success it dismisses the activity's dialog, shows
 * a toast, and drops the row from the adapter.
 */
package com.jalralin.sharefriend.activity;

import io.rong.imlib.RongIMClient;

final class BlackListRemoveCallback extends RongIMClient.OperationCallback {

	final BlackListActivity blackListActivity;
	private final int position;

	BlackListRemoveCallback(BlackListActivity activity, int position) {
		this.blackListActivity = activity;
		this.position = position;
	}

	@Override
	public final void onError(RongIMClient.ErrorCode errorCode) {
	}

	@Override
	public final void onSuccess() {
		blackListActivity.dimissDialog();
		blackListActivity.toast("移除成功！");
		// position is one past the item index, so position 3 removes items index 2.
		blackListActivity.adapter.getItems().remove(this.position - 1);
		blackListActivity.adapter.notifyDataSetChanged();
	}

}
