/*
 * Handles QQ and Qzone share results for WXEntryActivity. Only a completed share acts: it claims
 * the bonus and opens the share-success screen, while cancel and error do nothing.
 */
package com.jalralin.wzh.wxapi;

import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.jalralin.sharefriend.activity.HomeShareSuccActivity;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.util.AppUtils;

final class ShareListener implements IUiListener {
	final WXEntryActivity activity;

	ShareListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onComplete(Object object) {
		UserManager.getInstance().fetchBonus(activity.handler,
				AppUtils.currentToken);
		activity.finish();
		Intent intent = new Intent(activity, HomeShareSuccActivity.class);
		intent.putExtra("type", AppUtils.currentUserId);
		activity.startActivity(intent);
		// Clearing the static type ends this share, so WXEntryActivity.onResp, which checks for
		// null, does not open the success screen again.
		AppUtils.currentUserId = null;
		activity.finish();
	}

	@Override
	public final void onError(UiError dialogError) {

	}

}
