/*
 * Parses a page of discover posts into OrderInfo objects and posts the list to the handler.
 * DiscoverManager.fetchDiscoverPage creates one of these per request and hands over the order
 * type. The order type comes back as the second int, so the receiver can tell which list the page
 * belongs to, and the server's "total" goes in the first int. A non-zero "ret" or a JSON error
 * ends in onFailure.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.OrderInfo;
import com.jalralin.sharefriend.util.AppUtils;

final class DiscoverListCallback2 extends HttpCallback {

    final DiscoverManager manager;
    private final Handler handler;
    /**
     * Order type as sent in the request; it is converted to an int only when the result is posted.
     */
    private final String orderType;
    
    DiscoverListCallback2(DiscoverManager discovermanager, Handler handler1, String s)
    {
        super();
    	manager = discovermanager;
        handler = handler1;
        orderType = s;
    }

    @Override
    public final void onSuccess(int status, String s)
    {
        try
        {
            JSONObject jsonObject = DiscoverManager.parseJson(s);
            if (jsonObject.optInt("ret") == 0)
            {
                int i = jsonObject.optInt("total");
                JSONArray jsonarray = jsonObject.optJSONArray("data");
                ArrayList arraylist = new ArrayList();
                if (jsonarray != null)
                {
                    int j = jsonarray.length();
                    for (int k = 0; k < j; k++)
                    {
                        // Post fields go into OrderInfo setters by position, not by meaning:
                        // "view_count" goes to setSellerId, "creat_time" to setAmount and
                        // "praise_num" to setCreateTime. Readers of this list must use the same
                        // mapping.
                        JSONObject jsonobject = jsonarray.optJSONObject(k);
                        OrderInfo orderinfo = new OrderInfo();
                        orderinfo.setOrderId(jsonobject.optString("discover_id"));
                        orderinfo.setOrderNo(jsonobject.optString("author_id"));
                        orderinfo.setBuyerId(jsonobject.optString("author_name"));
                        orderinfo.setSellerId(jsonobject.optString("view_count"));
                        orderinfo.setGoodsId(jsonobject.optString("content"));
                        JSONArray jsonarray1 = jsonobject.optJSONArray("images");
                        // Only the first image is kept; a post with an empty or absent "images"
                        // array leaves the goods name unset.
                        if (jsonarray1 != null && jsonarray1.length() > 0)
                        {
                            orderinfo.setGoodsName(jsonarray1.optString(0));
                        }
                        orderinfo.setAmount(jsonobject.optString("creat_time"));
                        orderinfo.setPayStatus(jsonobject.optString("is_praise"));
                        orderinfo.setCreateTime(jsonobject.optString("praise_num"));
                        JSONObject jsonobject1 = jsonobject.optJSONObject("user_detail");
                        orderinfo.setPayTime(jsonobject1.optString("is_vip"));
                        arraylist.add(orderinfo);
                    }

                }
                // When "data" is absent, success is still reported with an empty list and the
                // server's total.
                DiscoverManager.sendResult(handler, MessageCodes.DISCOVER_LIST_SUCCESS, i, AppUtils.toInt(orderType), arraylist);
                return;
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        onFailure(s);
    }

    @Override
    public final void onFailure(String s)
    {
        // The response body is ignored here. The toast and the failure message both carry the same
        // fixed text.
        AppUtils.showToast((new StringBuilder(String.valueOf("\u6ca1\u6709\u66f4\u591a\u5185\u5bb9"))).toString());
        DiscoverManager.sendResult(handler, MessageCodes.DISCOVER_LIST_FAILURE, 0, 0, "\u6ca1\u6709\u66f4\u591a\u5185\u5bb9");
    }
}
