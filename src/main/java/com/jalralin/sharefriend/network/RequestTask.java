/*
 * Carries a URL, request parameters and a callback into a Runnable whose run method hands them to
 * the client's executeRequest.
 */
package com.jalralin.sharefriend.network;

/**
 * 带请求参数的异步请求任务
 */
final class RequestTask implements Runnable {

	final HttpClient client;

	private final RequestParams params;
	private final AsyncHandler callback;
	private final String url;

	RequestTask(final HttpClient client, final String url,
			final RequestParams params, final AsyncHandler callback) {
		super();
		this.client = client;
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			client.executeRequest(url, params, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
