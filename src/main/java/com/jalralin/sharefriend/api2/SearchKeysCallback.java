/*
 * Parses a type-search reply for TypeApi into two results sent to the same Handler. The search
 * keys go out as Notice items with TYPE_KEYS_SUCCESS, then the "data" types from parseTypes go out
 * with TYPE_LIST_SUCCESS; both carry "total".
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.Notice;

final class SearchKeysCallback extends HttpCallback {
	final TypeApi api;

	private final Handler handler;

	SearchKeysCallback(TypeApi api, Handler handler) {
		this.api = api;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject root = TypeApi.parseJson(content);
			int ret = root.optInt("ret");
			if (ret == 0) {
				int total = root.optInt("total");

				// The raw keys array is kept on TypeApi as shared state; getJSONArray throws when
				// "keys" is missing, which leads to onFailure.
				api.typeKeys = root.getJSONArray("keys");
				JSONArray array = api.typeKeys;
				ArrayList<Notice> keys = new ArrayList<Notice>();
				if (array != null) {
					int len = array.length();
					for (int i = 0; i < len; i++) {
						Notice key = new Notice();
						key.setText(array.getString(i));
						// only the first key starts selected
						if (i == 0) {
							key.setSelected(Boolean.valueOf(true));
						} else {
							key.setSelected(Boolean.valueOf(false));
						}
						keys.add(key);
					}
				}
				TypeApi.sendResult(handler, MessageCodes.TYPE_KEYS_SUCCESS, total, 0, keys);

				// If "data" is missing, the keys message has already gone out, so the handler sees
				// TYPE_KEYS_SUCCESS followed by TYPE_LIST_FAILURE.
				JSONObject data = root.getJSONObject("data");
				ArrayList<?> types = api.parseTypes(data);
				TypeApi.sendResult(handler, MessageCodes.TYPE_LIST_SUCCESS, total, 0, types);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onFailure(content);
	}

	@Override
	public void onFailure(String content) {
		TypeApi.sendResult(handler, MessageCodes.TYPE_LIST_FAILURE, 0, 0, content);
	}
}
