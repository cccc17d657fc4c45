/*
 * Pulls the VIP and IM flags out of a user reply's "user_detail" object and reports them to a
 * Handler as a list. When "ret" is nonzero or the JSON fails, it falls back to USER_DETAIL_FAILURE
 * with the raw reply.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.KeyValueEntry;

final class UserDetailCallback extends HttpCallback {
	final UserApi api;

	private final Handler handler;

	UserDetailCallback(UserApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject root = UserApi.parseJson(content);
			int ret = root.optInt("ret");
			if (ret == 0) {
				JSONObject detail = root.optJSONObject("user_detail");
				// The list holds one entry, or none when "user_detail" is absent; both cases count
				// as success.
				ArrayList<KeyValueEntry> numbers = new ArrayList<KeyValueEntry>();
				if (detail != null) {
					KeyValueEntry entry = new KeyValueEntry();
					entry.setVip(detail.optString("is_vip"));
					entry.setIm(detail.optString("is_im"));
					numbers.add(entry);
				}
				UserApi.sendResult(handler, MessageCodes.USER_DETAIL_SUCCESS, 0, 0, numbers);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		onFailure(content);
	}

	@Override
	public void onFailure(String content) {
		UserApi.sendResult(handler, MessageCodes.USER_DETAIL_FAILURE, 0, 0, content);
	}

}
