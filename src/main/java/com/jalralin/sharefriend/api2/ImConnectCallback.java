/*
 * Receives the outcome of the RongIM.connect call made by connectIm. On success it stores the
 * account's getRemark value, the same value connectIm passed as the token, under "DEMO_TOKEN" in
 * ImConfigurer's preferences and then runs ImInitializer.init; an error shows a fixed toast and an
 * incorrect token is ignored.
 */
package com.jalralin.sharefriend.api2;

import com.jalralin.sharefriend.im.ImConfigurer;
import com.jalralin.sharefriend.im.ImInitializer;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.util.AppUtils;

import io.rong.imlib.RongIMClient;

final class ImConnectCallback extends RongIMClient.ConnectCallback {
	private final AccountInfo user;
	final UserManager manager;
	ImConnectCallback(UserManager userManager, AccountInfo signUp) {
		this.manager = userManager;
		this.user = signUp;
	}
	@Override
	public void onTokenIncorrect() {
	}
	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {
		// The error code is not shown or logged; only the fixed text appears.
		AppUtils.showToast("Connect \u5931\u8d25");
	}
	@Override
	public void onSuccess(Object result) {
		ImConfigurer configurer = ImConfigurer.getInstance();
		configurer.getPreferences().edit().putString("DEMO_TOKEN", user.getRemark())
				.commit();
		ImInitializer.getInstance().init();
	}
}
