/*
 * Singleton that publishes goods listings, optionally after uploading their images.
 * publishGoodsWithImages queues an ImageUploadThread on a private single-thread executor. That
 * worker uploads each image through uploadFile, stores the resulting URLs on the UserProfile and
 * then calls publishGoods, whose reply GoodsPublishCallback reports to the handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.MyApplication;

import java.io.File;
import java.util.ArrayList;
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
import com.jalralin.sharefriend.util.Logger;

public final class GoodsPublisher extends BaseService {
    private static GoodsPublisher instance;
    /**
     * With one core and one maximum thread, image jobs run one at a time in submission order. Up
     * to 20 more wait in the queue; under the default rejection policy a further execute call
     * throws RejectedExecutionException.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingDeque(20));

    private GoodsPublisher() {
    }

    public static GoodsPublisher getInstance() {
        if (instance == null) {
            instance = new GoodsPublisher();
        }
        return instance;
    }

    /**
     * Posts one file synchronously on the calling thread and returns the server's file value when
     * ret is 0. A nonzero ret, an unparsable reply or any exception yields null. The callback is
     * handed to the client, but the result comes from the returned string.
     */
    public static String uploadFile(String str, HttpCallback httpCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("files[]", new File(str));
        String postSync = new HttpClient(MyApplication.getInstance()).postSync(ApiUrls.albumUploadUrl, requestParams, httpCallback);
        String str2 = null;
        try {
            JSONObject jSONObject = new JSONObject(postSync);
            if (jSONObject.optInt("ret") == 0) {
                str2 = jSONObject.optString("file");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str2;
    }

    public final void publishGoods(Handler handler, UserProfile userProfile) {
        try {
            RequestParams commonParams = AppUtils.commonParams();
            // The UserProfile getters feed differently named request parameters, for example
            // getRemark into user_id, getSource into goods_name and getTags into files.
            commonParams.put("user_id", userProfile.getRemark());
            commonParams.put("goods_format", userProfile.getLink());
            commonParams.put("goods_name", userProfile.getSource());
            commonParams.put("type_id", userProfile.getCategory());
            commonParams.put("area", userProfile.getType());
            commonParams.put("goods_desc", userProfile.getState());
            commonParams.put("files", userProfile.getTags());
            Logger.debug("Params:", commonParams.toString());
            this.client.postAsync(ApiUrls.goodsPublishUrl, commonParams, new GoodsPublishCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void publishGoodsWithImages(Handler handler, UserProfile userProfile, ArrayList arrayList, int i) {
        HttpCallback emptyUploadCallback = new EmptyUploadCallback(this);
        emptyUploadCallback.setWrapper(new HttpClient.CallbackWrapper(emptyUploadCallback));
        String imageUrl = userProfile.getImageUrl();
        // Null entries are skipped and the rest are cast to String, so the worker sees only
        // non-null paths.
        ArrayList arrayList2 = new ArrayList();
        int i2 = 0;
        while (i2 < arrayList.size()) {
            if (arrayList.get(i2) != null) {
                arrayList2.add((String) arrayList.get(i2));
            }
            i2++;
        }
        this.executor.execute(new ImageUploadThread(this, arrayList2, emptyUploadCallback, userProfile, handler, 0, imageUrl));
    }
}
