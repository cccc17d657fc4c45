/*
 * Holds one lazily built instance that wraps an HttpClient and forwards every call to it, logging
 * the URL and params for parameter requests.
 */
package com.jalralin.sharefriend.network;

import android.content.Context;

import com.jalralin.sharefriend.util.Logger;

/**
 * 单例请求入口，将请求转交给 HttpClient
 */
public final class SharedHttpClient {
	private static SharedHttpClient instance = null;
	private HttpClient client = null;
	private Context context;

	private SharedHttpClient(Context context) {
		this.context = context;
		client = new HttpClient(this.context);
	}

	public static SharedHttpClient getInstance(Context context) {

		// Only the first caller's Context builds the instance and its HttpClient; contexts passed
		// in later calls are ignored.
		if (instance == null) {
			instance = new SharedHttpClient(context);
		}
		return instance;
	}

	public static SharedHttpClient create(Context context) {
		return getInstance(context);
	}

	/**
	 * request, requestAsync and both RequestParams post overloads all go through sendRequest in
	 * the same way.
	 */
	public final void request(String url, RequestParams params, AsyncHandler callback) {
		sendRequest(url, params, callback);
	}

	public final void requestAsync(String url, RequestParams params, AsyncHandler callback) {
		sendRequest(url, params, callback);
	}

	public final void post(String url, RequestParams params, AsyncHandler callback) {
		sendRequest(url, params, callback);
	}

	public final void postAsync(String url, RequestParams params, AsyncHandler callback) {
		sendRequest(url, params, callback);
	}

	public final void post(String url, String body, AsyncHandler callback) {
		sendBody(url, body, callback);
	}

	public final void sendRequest(String url, RequestParams params,
									AsyncHandler callback) {

		Logger.debug("url:", url);
		// Calls toString on params, so null params throw a NullPointerException before the client
		// is reached.
		Logger.debug("params:", params.toString());
		client.sendRequest(url, params, callback);

	}
	/**
	 * Unlike sendRequest, this path logs nothing.
	 */
	public final void sendBody(String url, String params,
								AsyncHandler callback) {
		client.sendBody(url, params, callback);
	}


}
