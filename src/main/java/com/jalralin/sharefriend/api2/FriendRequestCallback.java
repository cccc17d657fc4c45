/*
 * Reports the result of sending a friend note through UserManager to a Handler. A reply with ret 0
 * posts FRIEND_NOTE_SUCCESS; a non-zero ret or a body that fails to parse posts
 * FRIEND_NOTE_FAILURE carrying the raw body.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class FriendRequestCallback extends HttpCallback {
	private final Handler handler;
	final UserManager manager;
	FriendRequestCallback(UserManager userManager, Handler handler) {
		this.manager = userManager;
		this.handler = handler;
	}
	@Override
	public void onSuccess(int statusCode, String body) {
		try {
			JSONObject json = manager.parseJson(body);
			int ret = json.optInt("ret");
			if (ret == 0) {
				// The success message carries a null payload, so receivers cannot read the reply
				// body from it.
				manager.sendResult(handler, MessageCodes.FRIEND_NOTE_SUCCESS, 0, 0, null);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onFailure(body);

	}
	@Override
	public void onFailure(String body) {
		manager.sendResult(handler, MessageCodes.FRIEND_NOTE_FAILURE, 0, 0, body);
	}

}
