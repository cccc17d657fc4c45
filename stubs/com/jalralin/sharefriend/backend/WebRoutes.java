/*
 * Backend stand-in (see Backend.java): the paths of the in-app web page. A "51mmh://wxpay_<order>" link asks for the
 * WeChat prepay data of an order of the table "orders"; nothing is paid here (the WeChat app would do that).
 */
package com.jalralin.sharefriend.backend;

import java.util.ArrayList;

import org.json.JSONObject;

final class WebRoutes {

    private WebRoutes() {
    }

    static void register() {
        Backend.route("/v1/shoporder/wxpay/", request -> {
            for (JSONObject order : new ArrayList<JSONObject>(Backend.table("orders"))) {
                if (order.optString("order_num").equals(request.param("odid"))) {
                    return new JSONObject().put("appid", "YOUR_WECHAT_APP_ID").put("partnerid", "1000000001")
                            .put("prepayid", "wx" + Backend.nextId()).put("package", "Sign=WXPay")
                            .put("noncestr", Backend.nextId()).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                            .put("sign", Integer.toHexString(order.toString().hashCode()));
                }
            }
            return Backend.fail(1, "订单不存在");
        });
    }
}
