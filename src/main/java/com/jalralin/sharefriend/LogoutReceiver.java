/*
 * Broadcast receiver that MyApplication registers for actionExit; each broadcast it gets calls
 * AppUtils.exitApp, whatever the intent holds.
 */
package com.jalralin.sharefriend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalralin.sharefriend.util.AppUtils;

final class LogoutReceiver extends BroadcastReceiver {

	final MyApplication application;

	LogoutReceiver(MyApplication paramApplication) {
		this.application = paramApplication;
	}

	public final void onReceive(Context paramContext, Intent paramIntent) {
		AppUtils.exitApp();
	}
}
