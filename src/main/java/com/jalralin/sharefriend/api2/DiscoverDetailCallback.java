/*
 * Handles the discover-detail reply. The single "data" object is copied into at most one OrderInfo
 * whose setters hold the discover fields, and the list is posted with DISCOVER_DETAIL_SUCCESS and
 * "total" as arg1. A non-zero "ret" or a malformed body posts DISCOVER_DETAIL_FAILURE with the raw
 * body.
 */
package com.jalralin.sharefriend.api2;

import static com.jalralin.sharefriend.api2.BaseService.*;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.OrderInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class DiscoverDetailCallback extends HttpCallback {
    private final Handler handler;

    DiscoverDetailCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onResponse(int httpCode, String body) {
        try {
            JSONObject json = parseJson(body);
            int ret = json.optInt("ret");
            if (ret == 0) {
                int total = json.optInt("total");
                JSONObject data = json.optJSONObject("data");

                // The list stays empty when "data" is missing, and success is still posted.
                ArrayList<OrderInfo> list = new ArrayList<>();
                if (data != null) {
                    // length is 1 for a non-empty object and 0 for "{}", so the loop builds one
                    // entry or none.
                    int length = data.length() > 0 ? 1 : 0;
                    for (int i = 0; i < length; i++) {
                        OrderInfo order = new OrderInfo();
                        // Each discover field lands in an OrderInfo setter by position:
                        // discover_id in the order id, author_id in the order number, author_name
                        // in the buyer id, and so on down to praise_num in the create time.
                        // Readers of the list must use the same pairing.
                        order.setOrderId(data.optString("discover_id"));
                        order.setOrderNo(data.optString("author_id"));
                        order.setBuyerId(data.optString("author_name"));
                        order.setSellerId(data.optString("view_count"));
                        order.setGoodsId(data.optString("content"));
                        order.setGoodsName(data.optString("images"));
                        order.setAmount(data.optString("creat_time"));
                        order.setPayStatus(data.optString("is_praise"));
                        order.setCreateTime(data.optString("praise_num"));
                        list.add(order);
                    }
                }
                sendResult(this.handler, MessageCodes.DISCOVER_DETAIL_SUCCESS, total, 0, list);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onFailure(body);
    }

    @Override
    public final void onFailure(String errorResponse) {
        sendResult(this.handler, MessageCodes.DISCOVER_DETAIL_FAILURE, 0, 0, errorResponse);
    }
}
