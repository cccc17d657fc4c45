/*
 * Ignores both success and failure; UserApi uses it where the upload result comes from
 * uploadFile's return value.
 */
package com.jalralin.sharefriend.api2;

import com.jalralin.sharefriend.network.HttpCallback;

final class EmptyCallback extends HttpCallback {
	final UserApi api;

	EmptyCallback(UserApi api) {
		this.api = api;
	}

	@Override
	public void onSuccess(int statusCode, String content) {

	}

	@Override
	public void onFailure(String content) {

	}

}
