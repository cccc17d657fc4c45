/*
 * Passes every message it receives to BaseActivity.handlerMessage, so each screen handles its
 * replies in one method on this handler's looper thread.
 */
package com.jalralin.sharefriend.activity;

import android.os.Handler;
import android.os.Message;

final class BaseActivityHandler extends Handler {

	final BaseActivity baseActivity;

	BaseActivityHandler(BaseActivity activity) {
		this.baseActivity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		int what = message.what;
		baseActivity.handlerMessage(message);
	}
}
