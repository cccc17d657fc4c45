/*
 * Handles the init reply requested by fetchNotices. On ret 0 it stores the splash settings through
 * saveFlashConfig, then posts INIT_SUCCESS with the caller's position as the first int argument
 * and the parsed JSON as payload. Failures post INIT_FAILURE with 0 there, so the position is not
 * echoed back.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.util.Log;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class FlashConfigCallback extends HttpCallback {
	private final Handler handler;
	private final int position;
	final UserManager manager;

	FlashConfigCallback(UserManager userManager, Handler handler,
			int position) {
		this.manager = userManager;
		this.handler = handler;
		this.position = position;
	}

	@Override
	public void onSuccess(int statusCode, String body) {
		try {
			JSONObject json = manager.parseJson(body);
			int ret = json.optInt("ret");
			Log.d("feedBack", body);
			if (ret == 0) {
				// Runs before the message is posted; its commit calls are synchronous, so a
				// handler reading the "init" preferences on INIT_SUCCESS sees the new values.
				manager.saveFlashConfig(json);
				manager.sendResult(handler, MessageCodes.INIT_SUCCESS,
						position, 0, json);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onFailure(body);
	}

	@Override
	public void onFailure(String body) {
		manager.sendResult(handler, MessageCodes.INIT_FAILURE, 0, 0, body);
	}

}
