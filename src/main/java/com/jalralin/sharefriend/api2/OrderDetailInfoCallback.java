/*
 * Turns the order detail reply into a list of GoodsInfo objects, one per order, each carrying a
 * list of StatusInfo objects for its line items. Account balances from the separate "income"
 * object are stored on the first order. The list is then reported with the total as
 * ORDER_DETAIL_SUCCESS. A non-zero ret or a JSON parse error reports ORDER_DETAIL_FAILED with the
 * raw response.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.GoodsInfo;
import com.jalralin.sharefriend.model.StatusInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderDetailInfoCallback extends HttpCallback {
    final OrderDetailService owner;
    private final Handler handler;

    OrderDetailInfoCallback(OrderDetailService orderService, Handler handler) {
        this.owner = orderService;
        this.handler = handler;
    }

    @Override
    public final void onResponse(int i, String response) {
        try {
            JSONObject json = owner.parseJson(response);
            int ret = json.optInt("ret");
            if (ret == 0) {
                int total = json.optInt("total");
                JSONArray data = json.optJSONArray("data");
                ArrayList goodsInfos = new ArrayList();
                JSONObject tmp;
                if (data != null) {
                    int j = 0;
                    // A missing "data" array leaves the list empty, but the reply still counts as
                    // success.
                    for (int count = data.length(); j < count; j++) {
                        tmp = data.optJSONObject(j);
                        ArrayList newStatus = new ArrayList();
                        GoodsInfo item = new GoodsInfo();
                        // GoodsInfo setters are reused as generic slots for order fields, e.g.
                        // title holds order_num and code holds order_status; missing keys become
                        // empty strings.
                        item.setId(tmp.optString("id"));
                        item.setTitle(tmp.optString("order_num"));
                        item.setAuthor(tmp.optString("batch_no"));
                        item.setAuthorAvatar(tmp.optString("user_id"));
                        item.setImage(tmp.optString("business_id"));
                        item.setLocation(tmp.optString("amount"));
                        item.setCategory(tmp.optString("total_price"));
                        item.setTag(tmp.optString("post_price"));
                        item.setLevel(tmp.optString("mobile_no"));
                        item.setStatus(tmp.optString("address"));
                        item.setUrl(tmp.optString("consignee"));
                        item.setCode(tmp.optString("order_status"));
                        item.setExtra(tmp.optString("reject_status"));

                        JSONArray acceptStatus = tmp.optJSONArray("details");
                        // A missing details array gives the order an empty item list rather than
                        // null.
                        for (int k = 0; acceptStatus != null && k < acceptStatus.length(); k++) {
                            JSONObject status = acceptStatus.optJSONObject(k);
                            StatusInfo tmpStatus = new StatusInfo();
                            // Each line item keeps goods_id in extra, detail_id in title, amount
                            // in tip and price in code.
                            tmpStatus.setExtra(status.optString("goods_id"));
                            tmpStatus.setTitle(status.optString("detail_id"));
                            tmpStatus.setTip(status.optString("amount"));
                            tmpStatus.setCode(status.optString("price"));
                            tmpStatus.setMessage(status.optString("market_price"));
                            tmpStatus.setNote(status.optString("goods_name"));
                            tmpStatus.setDetail(status.optString("images"));
                            tmpStatus.setSubtitle(status.optString("goods_type"));
                            newStatus.add(tmpStatus);
                        }
                        item.setItems(newStatus);
                        item.setDate(tmp.optString("shopname"));
                        item.setContent(tmp.optString("nickname"));
                        item.setSource(tmp.optString("shipping_number"));
                        item.setPrice(tmp.optString("add_time"));
                        goodsInfos.add(item);
                    }
                }
                // account balances are attached to the first order
                tmp = json.optJSONObject("income");
                // With no orders the income values are dropped, because there is no first item to
                // hold them. If income is missing, the first order's unit and note are not set.
                if (tmp != null && !goodsInfos.isEmpty()) {
                    ((GoodsInfo) goodsInfos.get(0)).setUnit(tmp.optString("balance"));
                    ((GoodsInfo) goodsInfos.get(0)).setNote(tmp.optString("vbalance"));
                }
                // The total comes from the reply's "total" field, 0 if absent, not from the list
                // size.
                owner.sendResult(handler, MessageCodes.ORDER_DETAIL_SUCCESS, total, 0, goodsInfos);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onError(response);
    }

    @Override
    public final void onError(String error) {
        owner.sendResult(handler, MessageCodes.ORDER_DETAIL_FAILED, 0, 0, error);
    }
}
