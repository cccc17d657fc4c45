/*
 * Lazily created singleton that publishes a goods item in two stages. publish queues an upload
 * task that resolves the image path; that task then calls submitGoods on the caller's Handler
 * thread to save the item with the uploaded image reference. uploadFile performs a blocking upload
 * and extracts the server's file reference. submitGoods posts the item fields and reports the
 * outcome through ModelSaveCallback.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.network.HttpClient;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.AppUtils;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class GoodsService extends BaseService {

    private static GoodsService instance = null;

    private ThreadPoolExecutor executor = null;

    private GoodsService() {
        // One core and one maximum thread with a queue of 20, so uploads run one at a time in
        // submission order. Once one is running and 20 are waiting, a further execute is rejected
        // with RejectedExecutionException under the default policy.
        executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(20));
    }

    public static GoodsService getInstance() {
        if (instance == null) {
            instance = new GoodsService();
        }
        return instance;
    }

    /**
     * Blocks until the upload finishes, so it must run off the main thread. Returns the "file"
     * value when ret is 0, null for any other ret, and the raw response text unchanged if it
     * cannot be parsed as JSON.
     */
    public static String uploadFile(String filePath, HttpCallback httpCallback) {
        RequestParams params = new RequestParams();
        File file = new File(filePath);
        params.put("files[]", file);
        String text = new HttpClient(MyApplication.getInstance()).postSync(ApiUrls.albumUploadUrl, params, httpCallback);
        try {
            JSONObject json = new JSONObject(text);
            int ret = json.optInt("ret");
            if (ret == 0) {
                text = json.optString("file");
            } else {
                text = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public final void publish(Handler handler, UserProfile userProfile, String filePath) {
        // This callback ignores responses; the upload result is taken from postSync's return value
        // instead.
        final HttpCallback callback = new NoopUploadCallback(this);
        HttpClient.CallbackWrapper wrapper = new HttpClient.CallbackWrapper(callback);
        callback.setWrapper(wrapper);
        executor.execute(new EditedModelImageUploadThread(this, filePath, callback, handler, userProfile));
    }

    public final void submitGoods(Handler handler, UserProfile userProfile, String filePath) {
        RequestParams params = AppUtils.createParams();
        params.put("user_id", userProfile.getUserId());
        params.put("id", userProfile.getId());
        params.put("goods_id", userProfile.getGoodsId());
        params.put("name", userProfile.getName());
        params.put("market_price", userProfile.getMarketPrice());
        params.put("wsy_price", userProfile.getWsyPrice());
        params.put("bonus_num", userProfile.getBonusNum());
        // Always sent as "0"; no profile value is used for it.
        params.put("other_bonus", "0");
        params.put("remain_num", userProfile.getRemainNum());
        params.put("post_price", userProfile.getPostPrice());
        // filePath here is the uploaded reference or original URL, or null when nothing was
        // uploaded.
        params.put("images", filePath);
        client.post(ApiUrls.goodsSaveTypeUrl, params, new ModelSaveCallback(this, handler));
    }
}
