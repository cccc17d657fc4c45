/*
 * Callback whose handlers do nothing, passed to uploadFile by UploadThread; the upload's outcome
 * is read from uploadFile's return value.
 */
package com.jalralin.sharefriend.api2;

import com.jalralin.sharefriend.network.HttpCallback;

final class UploadApiNoopCallback extends HttpCallback {
	
	final UploadApi owner;

	UploadApiNoopCallback(UploadApi paramUploadApi) {
		this.owner = paramUploadApi;
	}

	@Override
	public final void onResponse(int statusCode, String paramString) {
	}

	@Override
	public final void onError(String paramString) {
	}
}
