/*
 * Reports a goods-publish reply to the caller's handler through the static
 * ModelPublisher.sendResult. A ret of 0 sends GOODS_PUBLISH_SUCCESS with the parsed JSON object.
 * Any other ret, or a JSONException while parsing, goes to onError, which sends
 * GOODS_PUBLISH_ERROR with the raw response text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;

final class GoodsPublisherCallback extends HttpCallback {
	
	final ModelPublisher owner;
	private final Handler handler;

	GoodsPublisherCallback(ModelPublisher paramGoodsPublisher, Handler paramHandler) {
		this.owner = paramGoodsPublisher;
		this.handler = paramHandler;
	}

	@Override
	public final void onResponse(int statusCode, String paramString) {
		try {
			JSONObject jsonObject = ModelPublisher.parseJson(paramString);
			if (jsonObject.optInt("ret") == 0) {
				ModelPublisher.sendResult(handler,
						MessageCodes.GOODS_PUBLISH_SUCCESS, 0, 0, jsonObject);
				return;
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		onError(paramString);
	}

	@Override
	public final void onError(String paramString) {
		ModelPublisher.sendResult(handler,
				MessageCodes.GOODS_PUBLISH_ERROR, 0, 0, paramString);
	}
}
