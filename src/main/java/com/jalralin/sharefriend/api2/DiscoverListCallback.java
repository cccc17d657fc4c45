/*
 * Turns the server's reply to a user-discover request into a list of ShareSummary items and
 * reports it to the caller's Handler. When "ret" is 0, onSuccess copies each element of
 * "discovers" as strings and sends USER_DISCOVERS_SUCCESS with the list. A nonzero "ret" or broken
 * JSON falls through to onFailure, which sends USER_DISCOVERS_FAILURE with the raw reply.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.ShareSummary;

final class DiscoverListCallback extends HttpCallback {
	final UserApi api;
	private final Handler handler;

	DiscoverListCallback(UserApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject root;
		try {
			root = UserApi.parseJson(content);
			// optInt yields 0 when "ret" is absent, so a reply without it counts as success.
			int ret = root.optInt("ret");
			if (ret == 0) {
				JSONArray array = root.optJSONArray("discovers");
				ArrayList<ShareSummary> shares = new ArrayList<ShareSummary>();
				// A missing "discovers" array still reports success, with an empty list.
				if (array != null) {
					int len = array.length();
					for (int i = 0; i < len; i++) {
						JSONObject item = array.optJSONObject(i);
						ShareSummary share = new ShareSummary();
						share.setDiscoverId(item.optString("discover_id"));
						share.setAuthorId(item.optString("author_id"));
						share.setViewCount(item.optString("view_count"));
						share.setContent(item.optString("content"));
						share.setImages(item.optString("images"));
						shares.add(share);
					}
				}
				UserApi.sendResult(handler, MessageCodes.USER_DISCOVERS_SUCCESS, 0, 0, shares);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onFailure(content);
	}

	@Override
	public void onFailure(String content) {
		UserApi.sendResult(handler, MessageCodes.USER_DISCOVERS_FAILURE, 0, 0, content);
	}

}
