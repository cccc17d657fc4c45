/*
 * Decides whether a failed request is retried by running checks in a fixed order: the attempt
 * count first, then the exception type, then whether the request carries an entity and was already
 * sent.
 */
package com.jalralin.sharefriend.network;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import com.jalralin.sharefriend.util.Logger;

/**
 * Handler to decide if a request should be retried
 */
final class RetryHandler implements HttpRequestRetryHandler {

	final HttpClient client;

	RetryHandler(final HttpClient client) {
		super();
		this.client = client;
	}

	public final boolean retryRequest(final IOException let, int retryTimes,
			final HttpContext context) {

		// This check comes first, so from the third attempt on even a lost server connection is
		// not retried; for example, retryTimes 3 returns false.
		if (retryTimes >= 3) {// 超出最大重试次数，不重试
			Logger.debug(HttpClient.context.getPackageName(), "超过最大重试次数，不重试");
			return false;
		}

		if (let instanceof NoHttpResponseException) {// 服务器丢了连接
			Logger.debug(HttpClient.context.getPackageName(), "服务器丢了连接，重试");
			return true;
		}

		if (let instanceof SSLHandshakeException) {// ssl
			// 安全证书相关的异常不能重试
			Logger.debug(HttpClient.context.getPackageName(), "ssl 异常 不重试");
			return false;
		}

		HttpRequest request = (HttpRequest) context
				.getAttribute(ExecutionContext.HTTP_REQUEST);
		// Requests without an entity, such as GET, are retried whether or not they were sent.
		if (!(request instanceof HttpEntityEnclosingRequest)) {
			Logger.debug(HttpClient.context.getPackageName(), "请求被认为是幂等的，重试");
			return true;
		}

		Boolean sent = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
		// Requests with an entity are retried only if no sent flag is recorded or the flag is
		// false.
		return sent == null || !sent.booleanValue();
	}
}
