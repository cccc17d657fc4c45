/*
 * Turns the order-building reply into a message for the caller's handler. When ret is 0, it sends
 * DETAIL_SUCCESS with the total and the parsed JSON object through the owning DetailApi. Any other
 * ret, or a JSONException while parsing, falls through to onError, which sends DETAIL_ERROR with
 * the raw response text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;

final class BuildOrderFromCartCallback extends HttpCallback {

	final DetailApi owner;
	
	private final Handler handler;

	BuildOrderFromCartCallback(DetailApi paramDetailApi, Handler paramHandler) {
		this.owner = paramDetailApi;
		this.handler = paramHandler;
	}

	@Override
	public final void onResponse(int statusCode, String paramString) {
		try {
			JSONObject jsonObject = DetailApi.parseJson(paramString);
			if (jsonObject.optInt("ret") == 0) {
				int total = jsonObject.optInt("total");
				owner.sendResult(handler,
						MessageCodes.DETAIL_SUCCESS, total, 0, jsonObject);
				return;
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		onError(paramString);
	}

	@Override
	public final void onError(String paramString) {
		owner.sendResult(handler,
				MessageCodes.DETAIL_ERROR, 0, 0,
				paramString);
	}
}
