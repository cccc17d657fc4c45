/*
 * Packs a payment prepay reply into one LinkInfo, sent in a one-element list with PREPAY_SUCCESS
 * and total. The fields go into general-purpose setters: appid to name, noncestr to url, package
 * to path, partnerid to label, prepayid to value, timestamp to type and sign to note. Any other
 * ret, or a parsing failure, sends PREPAY_ERROR with the raw text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.LinkInfo;

final class PrepayCallback extends HttpCallback {
	
	final PrepayApi owner;
	private final Handler handler;

	PrepayCallback(PrepayApi paramPrepayApi, Handler paramHandler) {
		this.owner = paramPrepayApi;
		this.handler = paramHandler;
	}

	@Override
	public final void onResponse(int statusCode, String paramString) {
		try {
			PrepayApi api = this.owner;
			JSONObject jsonObject = api.parseJson(paramString);
			if (jsonObject.optInt("ret") == 0) {
				int total = jsonObject.optInt("total");
				LinkInfo prepay = new LinkInfo();
				prepay.setName(jsonObject.optString("appid"));
				prepay.setUrl(jsonObject.optString("noncestr"));
				prepay.setPath(jsonObject.optString("package"));
				prepay.setLabel(jsonObject.optString("partnerid"));
				prepay.setValue(jsonObject.optString("prepayid"));
				// Unlike the optString fields above, timestamp and sign use getString, so a reply
				// missing either throws JSONException and ends in onError instead of producing
				// empty values.
				prepay.setType(jsonObject.getString("timestamp"));
				prepay.setNote(jsonObject.getString("sign"));
				List<Object> prepays = new ArrayList<Object>();
				prepays.add(prepay);
				owner.sendResult(this.handler,
						MessageCodes.PREPAY_SUCCESS, total, 0, prepays);
				return;
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		onError(paramString);
	}

	@Override
	public final void onError(String paramString) {
		owner.sendResult(this.handler, MessageCodes.PREPAY_ERROR, 0,
				0, paramString);
	}
}
