/*
 * Wraps one Apache DefaultHttpClient with pooled connections, gzip handling and a retry handler,
 * and offers asynchronous and synchronous POST calls plus file download. The async methods first
 * attach a main-looper handler to the callback if it has none, then queue a task on
 * ExecutorHolder's executor. The synchronous methods run execute directly on the calling thread.
 * execute always brackets the request with sendStart and sendFinish and turns non-2xx codes and
 * exceptions into sendFailure calls. All requests share one client and one parent HttpContext, and
 * the static context is overwritten by each new instance.
 */
package com.jalralin.sharefriend.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 基于 Apache HttpClient 的请求客户端：异步请求在线程池中执行，结果经 CallbackWrapper 回到主线程
 */
public final class HttpClient {
    /**
     * Twenty seconds, used as the wait for a pooled connection, the connect timeout and the socket
     * read timeout.
     */
    private static final int TIMEOUT = 20 * 1000;
    /**
     * Static and package-visible, and reassigned by every constructor call, so it always holds the
     * context of the most recently created client.
     */
    static Context context;
    private final DefaultHttpClient httpClient;
    /**
     * Shared parent context: each request wraps it in a new BasicHttpContext, so lookups fall back
     * to it while attributes set during one request stay local.
     */
    private final HttpContext httpContext = new BasicHttpContext();

    public HttpClient(Context context) {
        HttpClient.context = context;
        BasicHttpParams params = new BasicHttpParams();
        ConnManagerParams.setTimeout(params, TIMEOUT);
        // At most 10 connections per route and 10 in total; an 11th concurrent request waits up to
        // TIMEOUT for a free connection.
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));
        ConnManagerParams.setMaxTotalConnections(params, 10);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", new TlsSocketFactory(), 443));
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
        // Asks for gzip only when the caller has not already set an Accept-Encoding header.
        httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
            public void process(HttpRequest request, HttpContext ctx) throws HttpException, IOException {
                if (!request.containsHeader("Accept-Encoding")) {
                    request.addHeader("Accept-Encoding", "gzip");
                }
            }
        });
        // Matches the Content-Encoding value case-insensitively and swaps in GzipHttpEntity, so
        // later reads of the entity go through that wrapper.
        httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
            public void process(HttpResponse response, HttpContext ctx) throws HttpException, IOException {
                HttpEntity entity = response.getEntity();
                Header encoding = entity == null ? null : entity.getContentEncoding();
                if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
                    response.setEntity(new GzipHttpEntity(entity));
                }
            }
        });
        // RetryHandler receives this client; its retry policy is defined there.
        httpClient.setHttpRequestRetryHandler(new RetryHandler(this));
    }

    // 未设置 Handler 的回调统一在主线程接收结果
    private static void attach(AsyncHandler callback) {
        // Only HttpCallback instances without a handler get one; other AsyncHandler types and
        // callbacks with a handler already set are left as they are.
        if (callback instanceof HttpCallback && callback.getHandler() == null) {
            callback.setHandler(new CallbackWrapper((HttpCallback) callback));
        }
    }

    /**
     * Returns at once; the request runs on a pool thread, and callbacks arrive through the
     * callback's handler.
     */
    public final void sendRequest(String url, RequestParams params, AsyncHandler callback) {
        attach(callback);
        ExecutorHolder.getExecutor().execute(new RequestTask(this, url, params, callback));
    }

    /**
     * Same as sendRequest, but the body string is sent as a UTF-8 JSON entity instead of form
     * params.
     */
    public final void sendBody(String url, String body, AsyncHandler callback) {
        attach(callback);
        ExecutorHolder.getExecutor().execute(new TextRequestTask(this, url, body, callback));
    }

    /**
     * Package entry points: a null params argument is what makes execute use the body branch.
     */
    final String executeRequest(String url, RequestParams params, AsyncHandler callback) {
        return execute(url, params, null, callback);
    }

    final String executeBodyRequest(String url, String body, AsyncHandler callback) {
        return execute(url, null, body, callback);
    }

    /** 同步请求，在调用线程执行并返回响应内容 */
    public final String postSync(String url, RequestParams params, AsyncHandler callback) {
        attach(callback);
        return executeRequest(url, params, callback);
    }

    /**
     * Same path as postSync; the entity sent depends entirely on what params.toEntity builds.
     */
    public final String requestSync(String url, RequestParams params, AsyncHandler callback) {
        return postSync(url, params, callback);
    }

    public final String upload(String url, RequestParams params, AsyncHandler callback) {
        return postSync(url, params, callback);
    }

    /**
     * Returns the response body decoded as UTF-8, even for non-2xx codes. It returns null when
     * there is no entity or an exception occurred before the body was read. sendFinish runs after
     * every path because all exceptions are caught inside.
     */
    private String execute(String url, RequestParams params, String body, AsyncHandler callback) {
        callback.sendStart();
        String content = null;
        try {
            HttpPost post = new HttpPost(url);
            // Non-null params take precedence; body is used only when params is null.
            if (params != null) {
                post.setEntity(params.toEntity(callback));
            } else {
                StringEntity entity = new StringEntity(body, "UTF-8");
                entity.setContentType("application/json");
                post.setEntity(entity);
            }
            // A fresh child context per call keeps concurrent requests from sharing attributes.
            HttpResponse response = httpClient.execute(post, new BasicHttpContext(httpContext));
            int code = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            content = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
            if (code >= 200 && code < 300) {
                if (callback instanceof HttpCallback) {
                    ((HttpCallback) callback).reportFormattedFailure(code, content);
                }
            } else {
                // Example: a 404 with body "x" calls sendFailure(404, "x", HttpResponseException),
                // and execute then returns "x".
                callback.sendFailure(code, content,
                        new HttpResponseException(code, response.getStatusLine().getReasonPhrase()));
            }
        } catch (Exception e) {
            // Status 0 marks a failure that produced no HTTP status, with the exception text as
            // content.
            callback.sendFailure(0, e.toString(), e);
        }
        callback.sendFinish();
        return content;
    }

    /** 下载文件到指定路径 */
    public final void download(String url, String path) throws IOException {
        // Runs on the calling thread and sends no callback events; failures surface only as
        // IOException.
        HttpResponse response = httpClient.execute(new HttpGet(url), new BasicHttpContext(httpContext));
        int code = response.getStatusLine().getStatusCode();
        if (code < 200 || code >= 300 || response.getEntity() == null) {
            // Consuming the entity releases the connection back to the pool before the exception
            // is thrown.
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            throw new HttpResponseException(code, response.getStatusLine().getReasonPhrase());
        }
        File file = new File(path);
        // Creates any missing parent directories of the target path.
        file.getParentFile().mkdirs();
        InputStream in = response.getEntity().getContent();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Both streams are closed even when reading or writing fails partway through.
            in.close();
            out.close();
        }
    }

    /** 把回调消息转到主线程上的 HttpCallback */
    public static class CallbackWrapper extends Handler {
        /**
         * Receives the messages that this handler dispatches on the main thread.
         */
        private final HttpCallback callback;

        public CallbackWrapper(HttpCallback callback) {
            // Bound to the main looper, so handleMessage always runs on the UI thread, whatever
            // thread sent the message.
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be an Object[]: code and content for what 0 (success), plus a Throwable
            // at index 2 for what 1 (failure); any other what value is ignored.
            Object[] objs = (Object[]) msg.obj;
            if (msg.what == 0) {
                callback.onSuccess((Integer) objs[0], (String) objs[1]);
            } else if (msg.what == 1) {
                callback.onFailure((Integer) objs[0], (String) objs[1], (Throwable) objs[2]);
            }
        }
    }

    /**
     * Adds no behaviour; it is interchangeable with CallbackWrapper.
     */
    public static class WrapperCallback extends CallbackWrapper {
        public WrapperCallback(HttpCallback callback) {
            super(callback);
        }
    }
}
