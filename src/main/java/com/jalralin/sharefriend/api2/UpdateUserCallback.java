/*
 * Reports the result of a profile update to a Handler: "ret" 0 sends UPDATE_USER_SUCCESS, while
 * any other value or unparsable JSON sends UPDATE_USER_FAILURE.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;

final class UpdateUserCallback extends HttpCallback {
	final UserApi api;

	private final Handler handler;

	UpdateUserCallback(UserApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject root = UserApi.parseJson(content);
			int ret = root.optInt("ret");
			if (ret == 0) {
				// The success message carries the unparsed reply string, not a parsed object.
				UserApi.sendResult(handler, MessageCodes.UPDATE_USER_SUCCESS, 0, 0, content);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onFailure(content);
	}

	@Override
	public void onFailure(String content) {
		UserApi.sendResult(handler, MessageCodes.UPDATE_USER_FAILURE, 0, 0, content);
	}

}
