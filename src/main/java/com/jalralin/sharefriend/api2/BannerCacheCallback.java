/*
 * Handles the reply to the main banner request. On a zero "ret" it turns the "ads" array into
 * ShareLink objects through BannerService.parseAds, replaces every row of the local "banner" table
 * with them, and posts BANNER_SUCCESS with that list to the handler. A non-zero "ret" or an
 * unparsable body ends in onFailure, which posts BANNER_FAILURE carrying the raw body.
 */
package com.jalralin.sharefriend.api2;

import static com.jalralin.sharefriend.api2.BaseService.*;

import android.content.ContentValues;
import android.os.Handler;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.dao.BannerDao;
import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.ShareLink;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class BannerCacheCallback extends HttpCallback {
    private final BannerService service;
    private final Handler handler;

    BannerCacheCallback(BannerService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public final void onResponse(int httpCode, String body) {
        try {
            JSONObject json = parseJson(body);
            // A missing "ret" reads as 0 through optInt, so a body without that key is treated as
            // success.
            int ret = json.optInt("ret");
            if (ret == 0) {
                ArrayList<ShareLink> data = this.service.parseAds(json.optJSONArray("ads"));

                BannerDao dao = new BannerDao(MyApplication.getInstance());
                // parseAds returns an empty list rather than null when "ads" is absent, so this
                // branch still runs and leaves the table with no rows.
                if (data != null) {
                    // 先清空旧数据，再写入新数据
                    dao.db = dao.helper.getWritableDatabase();
                    // The delete is committed in its own transaction before the inserts start in a
                    // second one.
                    dao.db.beginTransaction();
                    dao.db.delete("banner", null, null);
                    dao.db.setTransactionSuccessful();
                    dao.db.endTransaction();
                    dao.db = dao.helper.getWritableDatabase();
                    // All inserts share this one transaction and are written together when
                    // endTransaction runs after setTransactionSuccessful.
                    dao.db.beginTransaction();
                    int size = data.size();
                    for (int i = 0; i < size; i++) {
                        ShareLink banner = data.get(i);
                        ContentValues values = new ContentValues();
                        values.put("title", banner.getTitle());
                        values.put("imgUrl", banner.getImgUrl());
                        values.put("toUrl", banner.getToUrl());
                        dao.db.insert("banner", null, values);
                    }
                    dao.db.setTransactionSuccessful();
                    dao.db.endTransaction();
                }

                sendResult(this.handler, MessageCodes.BANNER_SUCCESS, 0, 0, data);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached both for a non-zero "ret" and for a body that is not valid JSON.
        onFailure(body);
    }

    @Override
    public final void onFailure(String errorResponse) {
        sendResult(this.handler, MessageCodes.BANNER_FAILURE, 0, 0, errorResponse);
    }
}
