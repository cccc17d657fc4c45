/*
 * Turns a user-search reply's "users" array into ContactInfo2 items through parseUsers and sends
 * SEARCH_USERS_SUCCESS. When "ret" is nonzero or parsing fails, it sends SEARCH_USERS_FAILURE with
 * the raw reply.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.ContactInfo2;

final class UserListCallback extends HttpCallback {
	final UserApi api;

	private final Handler handler;

	UserListCallback(UserApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject root = UserApi.parseJson(content);
			int ret = root.optInt("ret");
			if (ret == 0) {
				JSONArray array = root.optJSONArray("users");
				// parseUsers returns null, not an empty list, when "users" is missing, so the
				// success message can carry null.
				ArrayList<ContactInfo2> contacts = UserApi.parseUsers(array);
				UserApi.sendResult(handler, MessageCodes.SEARCH_USERS_SUCCESS, 0, 0, contacts);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onFailure(content);
	}

	@Override
	public void onFailure(String content) {
		UserApi.sendResult(handler, MessageCodes.SEARCH_USERS_FAILURE, 0, 0, content);
	}

}
