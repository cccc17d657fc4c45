/*
 * Posts the outcome of a feedback submission to a Handler via UserManager. Success and failure
 * both carry the raw reply body as payload; only the message code differs.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.util.Log;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackCallback extends HttpCallback {
	private final Handler handler;
	final UserManager manager;
	FeedbackCallback(UserManager userManager, Handler handler) {
		this.manager = userManager;
		this.handler = handler;
	}
	@Override
	public void onSuccess(int statusCode, String body) {
		try {
			JSONObject json = manager.parseJson(body);
			// optInt yields 0 when "ret" is absent, so a reply without that field counts as
			// success.
			int ret = json.optInt("ret");
			// Logged before ret is checked, so rejected replies appear in the log too.
			Log.d("feedBack", body);
			if (ret == 0) {
				manager.sendResult(handler, MessageCodes.FEEDBACK_SUCCESS, 0, 0, body);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onFailure(body);
	}
	@Override
	public void onFailure(String body) {
		manager.sendResult(handler, MessageCodes.FEEDBACK_FAILURE, 0, 0, body);
	}

}
