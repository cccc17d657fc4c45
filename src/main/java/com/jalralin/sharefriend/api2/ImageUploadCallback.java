/*
 * Reports the reply to UploadApi.submitImage to the caller's handler. A ret of 0 sends
 * IMAGE_UPLOAD_SUCCESS with the parsed JSON object through the owning UploadApi. Any other ret, or
 * a JSONException while parsing, goes to onError, which sends IMAGE_UPLOAD_ERROR with the raw
 * response text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;

final class ImageUploadCallback extends HttpCallback {
	
	final UploadApi owner;
	private final Handler handler;

	ImageUploadCallback(UploadApi paramUploadApi, Handler paramHandler) {
		this.owner = paramUploadApi;
		this.handler = paramHandler;
	}

	@Override
	public final void onResponse(int statusCode, String paramString) {
		try {
			UploadApi api = this.owner;
			JSONObject jsonObject = api.parseJson(paramString);
			if (jsonObject.optInt("ret") == 0) {
				api.sendResult(this.handler, MessageCodes.IMAGE_UPLOAD_SUCCESS, 0, 0,
						jsonObject);
				return;
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		onError(paramString);
	}

	@Override
	public final void onError(String paramString) {
		owner.sendResult(this.handler,
				MessageCodes.IMAGE_UPLOAD_ERROR, 0, 0, paramString);
	}
}
