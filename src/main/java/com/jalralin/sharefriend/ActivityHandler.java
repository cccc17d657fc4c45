/*
 * Handler that passes every message it receives straight to the owning BasesActivity's
 * dispatchMessage, so each subclass decides what a message means.
 */
package com.jalralin.sharefriend;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {

	final BasesActivity activity;

	ActivityHandler(BasesActivity paramBaseActivity) {
		this.activity = paramBaseActivity;
	}

	public final void handleMessage(Message paramMessage) {
		this.activity.dispatchMessage(paramMessage);
	}

}
