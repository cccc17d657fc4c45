/*
 * Publishes goods. uploadImagesThenPublish queues an ImageUploadTask on a single worker thread.
 * That task uploads local images one at a time with the blocking uploadFile, collects the remote
 * names and then calls publishGoods, whose reply GoodsSaveCallback reports to the handler. Because
 * the executor has one thread, upload batches from several publish calls run one after another.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.network.HttpClient;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;
import com.jalralin.sharefriend.api.ApiUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class GoodsManager extends BaseService {

    private static GoodsManager instance;
    private ThreadPoolExecutor executor;

    private GoodsManager()
    {
        // One thread with room for 20 waiting tasks. A further task submitted while the queue is
        // full is rejected by the executor's default policy with an exception.
        executor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingDeque(20));
    }

    public static GoodsManager getInstance()
    {
        if (instance == null)
        {
            instance = new GoodsManager();
        }
        return instance;
    }

    // uploads one file synchronously and returns its remote name, or null on failure
    public static String uploadFile(String filePath, HttpCallback callback)
    {
        RequestParams requestparams = new RequestParams();
        File file = new File(filePath);
        requestparams.put("files[]", file);
        MyApplication app = MyApplication.getInstance();
        HttpClient httpclient = new HttpClient(app);
        // Blocks until the response is back, which is why ImageUploadTask calls it from the
        // executor thread.
        String s = httpclient.requestSync(ApiUrls.albumUploadUrl, requestparams, callback);
        String s1 = null;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            int i = jsonobject.optInt("ret");
            if (i == 0)
            {
                // optString gives an empty string when "file" is missing, so a zero "ret" without
                // a file name returns "" rather than null. The caller checks with
                // TextUtils.isEmpty, which covers both.
                s1 = jsonobject.optString("file");
            }
        }
        catch (Exception exception)
        {
            // Any parse problem, such as a non-JSON body, also yields null.
            exception.printStackTrace();
            s1 = null;
        }
        return s1;
    }

    public final void publishGoods(final Handler handler, UserProfile userprofile)
    {
        try
        {
            RequestParams requestparams = AppUtils.newRequestParams();
            // Server fields are filled from UserProfile getters by position, for example getRemark
            // for user_id and getRank for goods_id. "files" comes from getTags; ImageUploadTask
            // calls setTagList just before calling this method.
            requestparams.put("user_id", userprofile.getRemark());
            requestparams.put("goods_id", userprofile.getRank());
            requestparams.put("goods_format", userprofile.getLink());
            requestparams.put("goods_name", userprofile.getSource());
            requestparams.put("type_id", userprofile.getCategory());
            requestparams.put("area", userprofile.getType());
            requestparams.put("goods_desc", userprofile.getState());
            requestparams.put("files", userprofile.getTags());
            Logger.debug("Params:", requestparams.toString());
            this.client.request(ApiUrls.goodsSaveDataUrl, requestparams, new GoodsSaveCallback(this, handler));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void uploadImagesThenPublish(final Handler handler, final UserProfile goods, ArrayList arraylist, final int index)
    {
        // This callback only satisfies the upload API's signature; upload results are read from
        // requestSync's return value.
        HttpCallback httpcallback = new EmptyResponseCallback(this);
        httpcallback.setCallbackWrapper(new HttpClient.CallbackWrapper(httpcallback));
        String s = goods.getImageUrl();
        ArrayList arraylist1 = new ArrayList();
        // Null entries are dropped so the task never calls startsWith on null; for example, [a,
        // null, b] becomes [a, b].
        for (int i = 0; i < arraylist.size(); i++)
        {
            if (arraylist.get(i) != null)
            {
                arraylist1.add((String)arraylist.get(i));
            }
        }
        // The task is always created with index 0 and receives the goods image URL as its last
        // argument.
        executor.execute(new ImageUploadTask(this, arraylist1, httpcallback, goods, handler, 0, s));
    }
}
