/*
 * Publishes a goods record, optionally after uploading its image. publishGoodsWithImage queues an
 * ImageFetchThread on a single-worker executor. publishGoods posts the goods fields with the
 * server image path and reports through GoodsPublisherCallback to the Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.MyApplication;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.network.HttpClient;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.AppUtils;

public final class ModelPublisher extends BaseService {
	private static ModelPublisher instance;

	private ThreadPoolExecutor executor;

	private ModelPublisher() {
		// One worker runs queued tasks one at a time in order; with the worker busy and 20 tasks
		// waiting, a further execute throws RejectedExecutionException.
		executor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(20));
	}

	public static ModelPublisher getInstance() {
		if (instance == null) {
			instance = new ModelPublisher();
		}
		return instance;
	}

	/**
	 * Blocks the calling thread on postSync. When "ret" is 0 it returns the "file" value, and for
	 * any other ret it returns null.
	 */
	public static String uploadFile(String filePath, HttpCallback uploadCallback) {
		RequestParams params = new RequestParams();
		File file = new File(filePath);
		params.putFile("files[]", file);

		// Builds a fresh HttpClient for the synchronous request instead of using the inherited
		// client.
		final HttpClient client = new HttpClient(MyApplication.getInstance());
		String content = client.postSync(ApiUrls.albumUploadUrl, params, uploadCallback);

		try {
			JSONObject root = new JSONObject(content);
			int ret = root.optInt("ret");
			if (ret == 0) {
				content = root.optString("file");
			} else {
				content = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return content;
	}

	public void publishGoodsWithImage(final Handler handler, final UserProfile profile, final String imagePath) {
		HttpCallback callback = new ShellCallback(this);
		callback.setWrapper(new HttpClient.WrapperCallback(callback));

		/**
		 * 在后台线程中上传图片，然后发布商品
		 */
		executor.execute(new ImageFetchThread(this, imagePath, callback, handler, profile));
	}

	public void publishGoods(Handler handler, UserProfile profile, String serverImgPath) {
		// UserProfile getters carry goods fields under unrelated names, e.g. getRemark is the user
		// id, getCity the goods id, getStreet the name and getEmail the wsy_price; other_bonus is
		// always sent as "0".
		RequestParams params = AppUtils.createParams();
		params.put("user_id", profile.getRemark());
		params.put("goods_id", profile.getCity());
		params.put("name", profile.getStreet());
		params.put("market_price", profile.getPhone());
		params.put("wsy_price", profile.getEmail());
		params.put("bonus_num", profile.getWebsite());
		params.put("other_bonus", "0");
		params.put("remain_num", profile.getNote());
		params.put("post_price", profile.getMemo());
		params.put("images", serverImgPath);

		client.post(ApiUrls.goodsInsertTypeUrl, params, new GoodsPublisherCallback(this, handler));
	}
}
