package com.jalralin.sharefriend.api2;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;

final class GoodsSaveCallback extends HttpCallback {
    final GoodsManager manager;
    private final Handler handler;
    
    GoodsSaveCallback(GoodsManager goodsmanager, Handler handler1)
    {
        super();
    	manager = goodsmanager;
        handler = handler1;
    }

    @Override
    public final void onSuccess(int status, String s)
    {
        try
        {
            GoodsManager goodsmanager = manager;
            JSONObject jsonObject = GoodsManager.parseJson(s);
            if (jsonObject.optInt("ret") == 0)
            {
                // total goes out as arg1 and the "status" string as obj.
                int id = jsonObject.optInt("total");
                String s1 = jsonObject.optString("status");
                GoodsManager.sendResult(handler, MessageCodes.GOODS_PUBLISH_SUCCESS, id, 0, s1);
                return;
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        // A non-zero ret or a parse error ends up as GOODS_PUBLISH_FAILURE carrying the raw body.
        onFailure(s);
    }

    @Override
    public final void onFailure(String s)
    {
        GoodsManager.sendResult(handler, MessageCodes.GOODS_PUBLISH_FAILURE, 0, 0, s);
    }
}
