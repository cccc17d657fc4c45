/*
 * Wraps a URL, a text body and a callback in a Runnable whose run method passes them to the
 * client's executeBodyRequest.
 */
package com.jalralin.sharefriend.network;

/**
 * 带文本请求体的异步请求任务
 */
final class TextRequestTask implements Runnable {

	final HttpClient client;

	private final String body;
	private final AsyncHandler callback;
	private final String url;

	TextRequestTask(final HttpClient client, final String url,final String body,
			final AsyncHandler callback) {
		super();
		this.client = client;
		this.url = url;
		this.body = body;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			client.executeBodyRequest(url, body, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
