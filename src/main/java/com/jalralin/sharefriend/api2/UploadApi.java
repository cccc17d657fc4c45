/*
 * Uploads images and registers them as a shop image. uploadAsync queues an UploadThread on a
 * one-thread executor. That thread keeps a remote URL as it is or compresses and uploads a local
 * file through uploadFile, then posts the result to the caller's handler. There submitImage sends
 * the path and user_id to the shop endpoint, and ImageUploadCallback reports the outcome.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.network.HttpClient;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class UploadApi extends BaseService {
	private static UploadApi instance;

	/**
	 * Uploads run one at a time with at most 20 waiting; with the worker busy and 20 queued,
	 * execute throws RejectedExecutionException under the default policy.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingDeque(20));

	private UploadApi() {
	}

	public static UploadApi getInstance() {
		if (instance == null) {
			instance = new UploadApi();
		}
		return instance;
	}

	// Returns the uploaded file path on success, null when the server reports a failure.
	public static String uploadFile(String paramString, HttpCallback paramHttpCallback) {
		RequestParams params = new RequestParams();
		File imageFile = new File(paramString);
		params.put("files[]", imageFile);
		String str1 = new HttpClient(MyApplication.getInstance()).upload(ApiUrls.albumUploadUrl, params,
				paramHttpCallback);
		// A reply that is not valid JSON is printed and returned unchanged as str1, because the
		// catch does not reset it.
		try {
			JSONObject jsonObject = new JSONObject(str1);
			if (jsonObject.optInt("ret") == 0) {
				str1 = jsonObject.optString("file");
			} else {
				str1 = null;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return str1;
	}

	/**
	 * paramString1 is the image source (local path or URL) and paramString2 the user id. The no-op
	 * callback is only needed to satisfy uploadFile, whose return value carries the result.
	 */
	public final void uploadAsync(Handler paramHandler, String paramString1, String paramString2) {
		final UploadApi uploadApi = this;
		UploadApiNoopCallback noopCallback = new UploadApiNoopCallback(uploadApi);
		noopCallback.setWrapper(new HttpClient.CallbackWrapper(noopCallback));
		this.executor.execute(new UploadThread(this, paramString1, noopCallback, paramHandler, paramString2));
	}

	/**
	 * paramString1 is the uploaded image path and paramString2 the user id; a null path from a
	 * failed upload is still sent.
	 */
	public final void submitImage(Handler paramHandler, String paramString1, String paramString2) {
		RequestParams localRequestParams = AppUtils.commonParams();
		localRequestParams.put("user_id", paramString2);
		localRequestParams.put("image", paramString1);
		this.client.post(ApiUrls.goodsSetShopUrl, localRequestParams, new ImageUploadCallback(this, paramHandler));
	}
}
