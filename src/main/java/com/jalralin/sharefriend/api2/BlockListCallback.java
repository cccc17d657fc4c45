/*
 * Turns the server's block-list reply into a list of contacts and posts it to the caller's Handler
 * through UserManager. Only a reply whose "ret" is 0 counts as success; a non-zero ret or a JSON
 * parse error sends the raw body to onFailure, which posts the failure code.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class BlockListCallback extends HttpCallback {
	private final Handler handler;
	final UserManager manager;
	BlockListCallback(UserManager userManager, Handler handler) {
		this.manager = userManager;
		this.handler = handler;
	}
	@Override
	public void onSuccess(int statusCode, String body) {
		try {
			JSONObject json = manager.parseJson(body);
			int ret = json.optInt("ret");
			if (ret == 0) {
				// parseUserList returns null when "blockuser" is absent, so a successful message
				// can carry a null list rather than an empty one.
				ArrayList infos = manager.parseUserList(json.optJSONArray("blockuser"));
				manager.sendResult(handler, MessageCodes.BLOCK_LIST_SUCCESS, 0, 0, infos);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onFailure(body);
	}
	@Override
	public void onFailure(String body) {
		manager.sendResult(handler, MessageCodes.BLOCK_LIST_FAILURE, 0, 0, body);
	}

}
