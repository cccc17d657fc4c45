/*
 * Broadcast receiver that stops the BaseService it was built with on any broadcast, without
 * reading the intent.
 */
package com.jalralin.sharefriend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ServiceStopReceiver extends BroadcastReceiver {

	final BaseService service;

	ServiceStopReceiver(BaseService paramBaseService) {
		this.service = paramBaseService;
	}

	public final void onReceive(Context paramContext, Intent paramIntent) {
		this.service.stopSelf();
	}
}
