package com.jalralin.sharefriend.api2;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;

/**
 * Reports a publish result. Success puts "total" in arg1 and the "status" string ("" if absent) in
 * the object; failure puts the raw response in the object.
 */
final class GoodsPublishCallback extends HttpCallback {
    final GoodsPublisher owner;
    private final Handler handler;

    GoodsPublishCallback(GoodsPublisher goodsPublisher, Handler handler) {
        this.owner = goodsPublisher;
        this.handler = handler;
    }

    @Override
    public final void onResponse(int i, String str) {
        try {
            JSONObject parseJson = GoodsPublisher.parseJson(str);
            // Success means "ret" is 0 or missing.
            if (parseJson.optInt("ret") == 0) {
                int optInt = parseJson.optInt("total");
                String optString = parseJson.optString("status");
                GoodsPublisher.sendResult(this.handler, MessageCodes.GOODS_PUBLISH_SUCCESS, optInt, 0, optString);
            } else {
                onError(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError(str);
        }
    }

    @Override
    public final void onError(String str) {
        GoodsPublisher.sendResult(this.handler, MessageCodes.GOODS_PUBLISH_FAILED, 0, 0, str);
    }
}
