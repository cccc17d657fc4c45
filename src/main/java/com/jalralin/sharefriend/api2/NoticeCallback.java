/*
 * Reports the income-detail reply to the caller's handler through the owning NoticeApi. A ret of 0
 * sends NOTICE_SUCCESS with the whole parsed JSON object, leaving field extraction to the
 * receiver. Any other ret, or a JSONException while parsing, sends NOTICE_ERROR with the raw
 * response text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;

final class NoticeCallback extends HttpCallback {
	
	final NoticeApi owner;
	private final Handler handler;

	NoticeCallback(NoticeApi paramIncomeDetailApi, Handler paramHandler) {
		this.owner = paramIncomeDetailApi;
		this.handler = paramHandler;
	}

	@Override
	public final void onResponse(int statusCode, String paramString) {
		try {
			NoticeApi api = this.owner;
			JSONObject jsonObject = api.parseJson(paramString);
			if (jsonObject.optInt("ret") == 0) {
				owner.sendResult(this.handler, MessageCodes.NOTICE_SUCCESS,
						0, 0, jsonObject);
				return;
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		onError(paramString);
	}

	@Override
	public final void onError(String paramString) {
		owner.sendResult(this.handler, MessageCodes.NOTICE_ERROR, 0, 0,
				paramString);
	}
}
