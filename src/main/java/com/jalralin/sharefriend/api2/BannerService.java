/*
 * Loads advertisement banners from two endpoints through one lazily created shared instance. Each
 * load posts an empty JSON object with client2 and hands the reply to a cache callback. That
 * callback calls back into parseAds to turn the "ads" array into ShareLink objects before storing
 * them and notifying the caller's Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.model.ShareLink;
import com.jalralin.sharefriend.network.SharedHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BannerService extends BaseService {
    private static BannerService instance;
    /**
     * Created the same way as the inherited client; only this one is used for the banner posts.
     */
    private SharedHttpClient client2;

    private BannerService() {
        this.client2 = SharedHttpClient.create(MyApplication.getInstance());
    }

    /**
     * 获取单例
     *
     * @return BannerService
     */
    public static BannerService getInstance() {
        if (instance == null) {
            instance = new BannerService();
        }
        return instance;
    }

    /**
     * 解析广告列表
     *
     * @param array 广告数组，可为空
     * @return 广告列表
     */
    ArrayList<ShareLink> parseAds(JSONArray array) {
        // An empty list, not null, is returned when the array is missing, so callers can store and
        // post it without a null check.
        ArrayList<ShareLink> data = new ArrayList<>();
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // Fields are mapped as the code reads them: "id" into the title, "img" into the
                // image URL, "href" into the link URL and "title" into the content.
                JSONObject object = array.optJSONObject(i);
                ShareLink banner = new ShareLink();
                banner.setTitle(object.optString("id"));
                banner.setImageUrl(object.optString("img"));
                banner.setLinkUrl(object.optString("href"));
                banner.setContent(object.optString("title"));
                data.add(banner);
            }
            return data;
        }
        return data;
    }

    /**
     * 加载banner，结果缓存到banner表
     *
     * @param handler 监听
     */
    public final void loadBanners(Handler handler) {
        try {
            JSONObject json = new JSONObject();
            // The request body is the empty object "{}"; if starting the post throws, the error is
            // only printed and the handler receives no message from this call.
            this.client2.post(ApiUrls.commonAdIndexMmhUrl, json.toString(), new BannerCacheCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载banner，结果缓存到banner2表
     *
     * @param handler 监听
     */
    public final void loadSecondaryBanners(Handler handler) {
        try {
            JSONObject json = new JSONObject();
            this.client2.post(ApiUrls.commonAdSbannerUrl, json.toString(), new SecondaryBannerCacheCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
