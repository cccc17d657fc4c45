/*
 * Reads a counting reply for ReferralManager and reports it to a Handler. On ret 0 the "total"
 * value travels as the message's first int argument and the whole parsed object as its payload;
 * any other ret, or a JSON error from parseJson, posts the failure code with the raw body.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class BonusCountCallback extends HttpCallback {
	private final Handler handler;
	final ReferralManager dispatcher;
	BonusCountCallback(ReferralManager referralManager, Handler handler) {
		this.dispatcher = referralManager;
		this.handler = handler;
	}
	@Override
	public void onSuccess(int statusCode, String body) {
		try {
			JSONObject json = dispatcher.parseJson(body);
			int ret = json.optInt("ret");
			if (ret == 0) {
				// optInt yields 0 when "total" is missing, so such a reply reports a count of 0.
				int count = json.optInt("total");
				dispatcher.sendResult(handler, MessageCodes.BONUS_COUNT_SUCCESS, count, 0, json);
				return;
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onFailure(body);
	}
	@Override
	public void onFailure(String body) {
		dispatcher.sendResult(handler, MessageCodes.BONUS_COUNT_FAILURE, 0, 0, body);
	}

}
